/*
 * Shows a paged, pull-to-refresh list of stock products for one product type, picked by position
 * from a shared type list and optionally filtered by product name. Every load goes through
 * loadData, which sends an FCStockListApi request with the current page, type id and name. Its
 * listener either replaces productList (page 1) or appends to it, notifies the adapter that reads
 * that same list, and then switches between the list and the error view. The setters called by
 * newInstance must run before initData. The page and totalPage fields are shared by refresh,
 * load-more, search and the response handlers.
 */
package com.fc.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.App
import com.event.SearchNoDataEvent
import com.fc.entity.ProductTypeEntity
import com.fc.entity.StockListEntity
import com.fc.entity.StockProductListEntity
import com.fc.remote.api.FCStockListApi
import com.fc.ui.adapter.FCStockListAdapter
import com.fl.activity.R
import com.ixsavo.http.exception.ApiException
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.FragmentEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.fragment.StateRxFragment
import com.util.RxBus
import com.widget.SpaceItemDecorationNoTop
import com.widget.Ts
import rx.functions.Action1

class FCStockListFragment : StateRxFragment() {

    companion object {
        /**
         * Values are passed through setters rather than an arguments Bundle, so they live only in
         * the fields of this instance.
         */
        fun newInstance(
                position: Int,
                productTypeList: List<ProductTypeEntity>,
                searchStr: String,
                lastWareHouseNum: Int
        ): FCStockListFragment {
            val fragment = FCStockListFragment()

            fragment.setProductTypeList(productTypeList)
            fragment.setPosition(position)
            fragment.setSearchStr(searchStr)
            fragment.setLastWareHouseNum(lastWareHouseNum)

            return fragment
        }
    }

    /**
     * Read as productTypeList!![position] in initData and on refresh, so it must be set and hold
     * that index before either runs.
     */
    private var productTypeList: List<ProductTypeEntity>? = null
    private var position: Int = 0
    private var lastWareHouseNum = 0
    private var mAdapter: FCStockListAdapter? = null
    private var totalPage: Int = 0
    /**
     * One-based page to request next; the response treats page 1 as a reload that replaces the
     * list and any higher page as an append.
     */
    private var page = 1
    /**
     * The adapter receives this very list instance, so clearing it or adding to it and then
     * calling notifyDataSetChanged is how the rows change.
     */
    private val productList = ArrayList<StockProductListEntity>()
    /**
     * Type id from the last search call; load-more prefers it over the id of the entry at
     * position.
     */
    private var id: String? = null
    private var searchStr: String? = null

    fun setSearchStr(searchStr: String) {
        this.searchStr = searchStr
    }

    /**
     * Page is left as it is, so after paging to page 3 this request asks for page 3 and its
     * results are appended to the existing rows.
     */
    fun search(id: String, searchStr: String) {
        this.id = id
        this.searchStr = searchStr
        loadData(id, searchStr)
    }

    /**
     * Passing page 1 makes the response clear productList first; any higher page appends to it.
     */
    fun search(id: String, searchStr: String, page: Int) {
        this.id = id
        this.searchStr = searchStr
        this.page = page
        loadData(id, searchStr)
    }

    override fun getContentView(): Int {
        return R.layout.fc_fragment_stock_list
    }

    override fun initView(view: View) {
        super.initView(view)
        iniViewParams()
    }

    /**
     * If productList already holds rows from an earlier view, they are reloaded only while a
     * search string is set; otherwise the new adapter is simply told to redraw them.
     */
    override fun initData(savedInstanceState: Bundle) {
        super.initData(savedInstanceState)
        val productTypeEntity = productTypeList!![position]
        if (productTypeEntity != null) {
            if (productList.size == 0) {
                loadData(productTypeEntity.id, searchStr)
            } else {
                if (!TextUtils.isEmpty(searchStr)) {
                    loadData(productTypeEntity.id, searchStr)
                } else {
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    private fun iniViewParams() {
        requireView().findViewById<SpringView>(R.id.springView).setHeader(DefaultHeader(App.getInstance()))
        requireView().findViewById<SpringView>(R.id.springView).setFooter(DefaultFooter(App.getInstance()))
        requireView().findViewById<SpringView>(R.id.springView).setType(SpringView.Type.FOLLOW)
        requireView().findViewById<SpringView>(R.id.springView).setListener(object : SpringView.OnFreshListener {
            override fun onRefresh() {
                // Resetting to page 1 makes the response clear the list before adding the fresh
                // results.
                page = 1
                productTypeList!![position]?.let { loadData(it.id, searchStr) }
            }

            override fun onLoadmore() {
                // Example: with totalPage 3 and page 2 this requests page 3; at page 3 no request
                // is sent, a toast is shown and the footer spinner is stopped by hand.
                if (totalPage > page) {
                    page++
                    loadData(id ?: productTypeList!![position]?.id, searchStr)
                } else {
                    Ts.s("没有更多数据啦~")
                    if (requireView().findViewById<SpringView>(R.id.springView) != null) {
                        requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                    }
                }
            }
        })

        // The layout manager and spacing decoration are set only when no layout manager exists
        // yet, so the decoration is not added twice to the same RecyclerView.
        if (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager == null) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getInstance())
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceItemDecorationNoTop(resources.getDimensionPixelSize(R.dimen.x19)))
        }

        // The adapter wraps productList itself rather than a copy of it.
        mAdapter = FCStockListAdapter(getInstance(), productList)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isFocusableInTouchMode = true
        requireView().findViewById<RecyclerView>(R.id.recyclerView).requestFocus()
    }


    override fun initEvent() {
        super.initEvent()
        super.initEvent()
        // The subscription is bound to the DESTROY event, so bus events stop reaching this
        // fragment once it is destroyed.
        RxBus.getInstance().toObserverable(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(object : Action1<Any?> {
                    override fun call(o: Any?) {
                        // A SearchNoDataEvent always updates searchStr, but it triggers a reload
                        // with the stored id only when the text is empty and the error view is
                        // showing.
                        if (o is SearchNoDataEvent) {
                            searchStr = o.data
                            if (requireView().findViewById<LinearLayout>(R.id.llErrorView) != null) {
                                if (TextUtils.isEmpty(searchStr)) {
                                    if (requireView().findViewById<LinearLayout>(R.id.llErrorView).visibility == View.VISIBLE) {
                                        loadData(id, searchStr)
                                    }
                                }
                            }
                        }
                    }
                })
    }

    fun loadData(id: String?, productName: String?) {
        val subscriber = object : HttpOnNextListener<StockListEntity>() {
            override fun onNext(entity: StockListEntity?) {
                // The view is checked first because the response can arrive after the view is
                // gone, and requireView would then throw.
                if (this@FCStockListFragment.view?.findViewById<SpringView>(R.id.springView) != null) {
                    requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                }
                if (entity != null) {
                    totalPage = entity.totalPage
                    val list = entity.resultList
                    // Example: a page 1 response holding 10 items leaves exactly 10 rows; a page 2
                    // response then adds its items after them.
                    if (page == 1) {
                        if (productList != null) {
                            productList.clear()
                        }
                    }
                    if (list != null) {
                        productList.addAll(list)
                    }
                    if (page == 1) {
                        if (list == null && this@FCStockListFragment.view != null) {
                            checkViewIsEntiy()
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter!!.notifyDataSetChanged()
                    }
                    // After the adapter update, this picks between the error view and the list
                    // based on whether productList is empty.
                    if (this@FCStockListFragment.view != null) {
                        checkViewIsEntiy()
                    }
                }
            }

            // A failed load-more steps the page back, so the next load-more asks for it again.
            override fun onError(e: Throwable?) {
                super.onError(e)
                if (page > 1) page--
            }

            // Server-reported errors roll the page back in the same way as other errors do.
            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (page > 1) page--
            }
        }
        // The host returned by getInstance is cast to RxAppCompatActivity, and that cast throws if
        // the host is of another type.
        val fcStockListApi = FCStockListApi(subscriber, getInstance() as RxAppCompatActivity)
        fcStockListApi.page = page
        fcStockListApi.ids = id
        fcStockListApi.productName = productName
        HttpJavaManager.getInstance().doHttpDeal(fcStockListApi)
    }

    /**
     * An empty list shows llErrorView and hides the RecyclerView; a non-empty list does the
     * reverse. Each view is null-checked before it is touched.
     */
    private fun checkViewIsEntiy() {
        if (productList == null || productList.size == 0) {
            if (requireView().findViewById<LinearLayout>(R.id.llErrorView) != null) {
                requireView().findViewById<LinearLayout>(R.id.llErrorView).visibility = View.VISIBLE
            }
            if (requireView().findViewById<RecyclerView>(R.id.recyclerView) != null) {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            }
        } else {
            if (requireView().findViewById<LinearLayout>(R.id.llErrorView) != null) {
                requireView().findViewById<LinearLayout>(R.id.llErrorView).visibility = View.GONE
            }
            if (requireView().findViewById<RecyclerView>(R.id.recyclerView) != null) {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called by newInstance before the fragment is attached.
     */
    fun setLastWareHouseNum(lastWareHouseNum: Int) {
        this.lastWareHouseNum = lastWareHouseNum
    }

    fun setProductTypeList(productTypeList: List<ProductTypeEntity>) {
        this.productTypeList = productTypeList
    }

    fun setPosition(position: Int) {
        this.position = position
    }

}
