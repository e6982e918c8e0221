/*
 * Shows keyword search results for one store as a paged list, with load-more enabled and
 * pull-to-refresh turned off. A caller builds it with newInstance, then calls setKeyWord with
 * isNew true to start a search, and each load-more gesture re-requests the same keyword at the
 * next page. Non-empty pages are appended to the shared list, and the adapter is told which range
 * was inserted. Some first-page results are posted on RxBus as a SearchNoDataEvent instead of
 * being listed. A failed load-more rolls the page counter back.
 */
package com.ui.fragment

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.event.SearchNoDataEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.model.threeSixFour.SearchKeyEntity
import com.model.threeSixFour.SearchParentEntity
import com.ixsavo.api.home.SearchKeyWordApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.SearchKeyAdapter
import com.util.RxBus
import com.util.UIUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class SearchKeyWordFragment : StateRxFragment(), OnLoadMoreListener {

    var list = mutableListOf<SearchKeyEntity>()

    var adapter: SearchKeyAdapter? = null
    var keyStr: String? = null

    /**
     * The page number sent with each request. It starts at 1 and is reset to 1 for every new
     * search.
     */
    var PAGE_INDEX = 1

    /**
     * Set by newInstance and sent with every request; it stays empty if newInstance is not used.
     */
    var storeId = ""

    override fun getContentView() = R.layout.common_refresh_recycleview

    override fun initView(view: View?) {
        super.initView(view)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).apply {
            setRefreshEnabled(false)
            setOnLoadMoreListener(this@SearchKeyWordFragment)
        }

        setSwipeToLoadLayout(requireView().findViewById(R.id.swipeToLoadLayout))

        requireView().findViewById<RecyclerView>(R.id.swipe_target).apply {
            // If the RecyclerView already has a layout manager, neither the manager nor the 10dp
            // divider is added again.
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(getInstance() as Context?, RecyclerView.VERTICAL, false)
                addItemDecoration(HorizontalDividerItemDecoration.Builder(getInstance() as Context?).size(UIUtil.dipToPixels(getInstance() as Context?, 10)).color(ContextCompat.getColor(getInstance() as Context, R.color.color_f6f6f6)).build())
            }
            // The adapter is given the fragment's own list, so items appended later appear once
            // the adapter is notified.
            this@SearchKeyWordFragment.adapter = SearchKeyAdapter(getInstance(), list)
            this.adapter = this@SearchKeyWordFragment.adapter
        }

    }

    override fun onLoadMore() {
        // The counter goes up before the request is made. The error callbacks undo this for
        // load-more calls: if page 2 fails, the counter returns to 1, and the next load-more asks
        // for page 2 again.
        PAGE_INDEX++
        setKeyWord(keyStr, false)
    }


    fun setKeyWord(key: String?, isNew: Boolean) {
        this.keyStr = key
        if (isNew) PAGE_INDEX = 1

        val listener = object : HttpOnNextListener<SearchParentEntity>() {
            override fun onError(e: Throwable?) {
                super.onError(e)
                if (!isNew) PAGE_INDEX--
                dismissLoadingView()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (!isNew) PAGE_INDEX--
                dismissLoadingView()
            }

            override fun onNext(t: SearchParentEntity?) {
                // A type "1" response on page one is sent out as a no-data event with its list as
                // JSON and is not shown here. On later pages it is handled like any other page.
                if (t?.type == "1" && PAGE_INDEX == 1) {
                    RxBus.getInstance().post(SearchNoDataEvent(Gson().toJson(t!!.list)))
                } else {

                    // Old results are cleared and load-more is re-enabled only when the new
                    // search's first response arrives, so earlier results stay visible until then.
                    if (isNew) {
                        this@SearchKeyWordFragment.list.clear()
                        adapter!!.notifyDataSetChanged()
                        this@SearchKeyWordFragment.requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).apply {
                            setLoadMoreEnabled(true)
                        }
                    }

                    if (t != null && (t.list?.size ?: 0) > 0) {
                        val tempList = t.list
                        // The insert position is the old size. For example, 20 existing items plus
                        // a 10-item page notifies positions 20 to 29.
                        val start = list.size
                        list.addAll(tempList!!)
                        adapter!!.list = list
                        adapter!!.notifyItemRangeInserted(start, tempList.size)
                        dismissLoadingView()
                    } else {
                        // An empty first page is reported as "no data"; an empty later page ends paging.
                        if (PAGE_INDEX == 1) {
                            RxBus.getInstance().post(SearchNoDataEvent(Gson().toJson(t?.list)))
                        } else {
                            dismissLoadingView()
                            this@SearchKeyWordFragment.requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).apply {
                                setLoadMoreEnabled(false)
                            }
                        }
                    }
                }
            }
        }


        val api = SearchKeyWordApi(listener, getInstance() as RxAppCompatActivity)
        api.keyword = keyStr
        api.page = PAGE_INDEX
        api.storeId = storeId
        HttpManager.getInstance().doHttpDeal(api)
    }

    companion object {
        fun newInstance(storeId: String): SearchKeyWordFragment {
            val searchKeyWordFragment = SearchKeyWordFragment()
            searchKeyWordFragment.storeId = storeId
            return searchKeyWordFragment
        }
    }
}
