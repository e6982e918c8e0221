/*
 * Lists one kind of wallet entry for the account, one page at a time, inside a pull-to-refresh
 * container. onRefresh and onLoadmore set REFRESH and page, then loadData sends a request for that
 * page. The reply replaces the list on refresh or adds to it otherwise, updates the empty view and
 * turns off the footer once the last page is reached. A failed load-more steps page back, so the
 * next pull asks for the same page again.
 */
package com.ui.fragment

import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.App
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.model.mine.WalletDetailsEntity
import com.model.mine.WalletDetailsListEntity
import com.ixsavo.api.mine.WalletDetailsApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.WalletListAdapter

/**
 * One page of the wallet details: type 1 small change, 2 bee coin (蜜汁), 3 bargain money. Lists
 * the account's entries page by page.
 */
class MyWalletLooseChangeFragment : StateRxFragment(), SpringView.OnFreshListener {

    /**
     * Set by newInstance before the view exists and passed to the adapter and every request;
     * defaults to 1.
     */
    private var type = 1
    private var page = 1
    private val list: MutableList<WalletDetailsListEntity> = ArrayList()
    private var adapter: WalletListAdapter? = null

    override fun getContentView(): Int {
        return R.layout.common_refresh_recycleview_spring
    }

    override fun initView(view: View?) {
        super.initView(view)
        val springView = requireView().findViewById<SpringView>(R.id.springView)
        springView.setListener(this)
        springView.header = DefaultHeader(App.getInstance())
        springView.footer = DefaultFooter(App.getInstance())
        springView.type = SpringView.Type.FOLLOW
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.swipe_target)
        recyclerView.layoutManager = LinearLayoutManager(getInstance())
        // The adapter holds the same list instance that loadData fills, so notifyDataSetChanged is
        // enough to redraw it.
        adapter = WalletListAdapter(getInstance(), list, type)
        recyclerView.adapter = adapter
    }

    override fun downData() {
        super.downData()
        onRefresh()
    }

    override fun onRefresh() {
        REFRESH = true
        page = 1
        // The footer is turned back on because an earlier reply may have switched it off on
        // reaching the last page.
        requireView().findViewById<SpringView>(R.id.springView).setEnableFooter(true)
        loadData()
    }

    override fun onLoadmore() {
        REFRESH = false
        page++
        loadData()
    }

    private fun loadData() {
        // The page is captured so an error reply can tell whether a newer refresh or load has
        // moved page since this request was made.
        val requestedPage = page
        val api = WalletDetailsApi(object : HttpOnNextListener<WalletDetailsEntity>() {
            override fun onNext(entity: WalletDetailsEntity?) {
                // A reply that arrives after the view is gone is dropped.
                val view = view ?: return
                if (REFRESH) {
                    list.clear()
                }
                entity?.list?.let { list.addAll(it) }
                adapter?.notifyDataSetChanged()
                // The empty view covers the list only while nothing has been loaded.
                view.findViewById<NestedScrollView>(R.id.icu_errow).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                val springView = view.findViewById<SpringView>(R.id.springView)
                // A missing reply counts as the current page with a total of 0, which also turns
                // the footer off. Example: current_page 2 of total_page 2 turns it off; 1 of 3
                // leaves it on.
                if ((entity?.current_page ?: page) >= (entity?.total_page ?: 0)) {
                    springView.setEnableFooter(false)
                }
                // Stops the header or footer animation whether or not more pages remain.
                springView.onFinishFreshAndLoad()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Example: loading page 3 fails, so page goes back to 2 and the next onLoadmore
                // asks for 3 again. A failed first page, or a page a refresh has already reset, is
                // left alone.
                if (requestedPage > 1 && page == requestedPage) page = requestedPage - 1
                view?.findViewById<SpringView>(R.id.springView)?.onFinishFreshAndLoad()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                if (requestedPage > 1 && page == requestedPage) page = requestedPage - 1
                view?.findViewById<SpringView>(R.id.springView)?.onFinishFreshAndLoad()
            }
        }, getInstance() as RxAppCompatActivity)
        api.type = type
        api.page = page
        HttpManager.getInstance().doHttpDeal(api)
    }

    companion object {
        /**
         * The type is set here, before the view is built, because initView passes it to the
         * adapter.
         */
        fun newInstance(type: Int): MyWalletLooseChangeFragment {
            val fragment = MyWalletLooseChangeFragment()
            fragment.type = type
            return fragment
        }
    }
}
