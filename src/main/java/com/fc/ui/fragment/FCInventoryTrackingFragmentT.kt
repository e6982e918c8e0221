/*
 * Shows a paged list of inventory tracking records, filtered by a type, product code and SKU code
 * passed in through the fragment arguments. initData reads those filters and makes the first
 * request, and pull-to-refresh and load-more on the SpringView then drive further requests through
 * loadData. Each response is appended to dataList, which the adapter shares by reference, so the
 * list is changed in place rather than replaced. The page counter and the REFRESH flag are set
 * before each request and read in its callbacks to decide whether to clear the list or roll the
 * page back. A delete event on the RxBus triggers a full refresh.
 */
package com.fc.ui.fragment

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.App
import com.event.TradeManageOrderDeleteEvent
import com.fc.entity.InventoryTrackingEntity
import com.fc.entity.ResultListEntity
import com.fc.remote.api.FCInventoryTrackingApi
import com.fc.ui.adapter.InventoryTraceAdapter
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.FragmentEvent
import com.ui.fragment.StateRxFragment
import com.util.RxBus

/**
 * 库存跟踪
 */
class FCInventoryTrackingFragmentT : StateRxFragment(), SpringView.OnFreshListener {

    var mAdapter: InventoryTraceAdapter? = null

    /**
     * Sent as pageNo. It starts at 1, is reset to 1 on refresh and goes up by one on each
     * load-more.
     */
    private var page: Int = 1
    /**
     * Handed to the adapter in initView, so it must be changed in place for the adapter to see new
     * rows.
     */
    var dataList: ArrayList<ResultListEntity> = ArrayList()

    private var type: String = ""
    var productCodeStr: String = ""
    var skuCodeStr: String = ""

    override fun getContentView(): Int {
        return R.layout.activity_inventory_trackingt
    }

    override fun initView(view: View?) {
        super.initView(view)
        (getView()!!.findViewById(R.id.springView) as SpringView).setListener(this)
        (getView()!!.findViewById(R.id.springView) as SpringView).header = DefaultHeader(App.instance)
        (getView()!!.findViewById(R.id.springView) as SpringView).footer = DefaultFooter(App.instance)
        (getView()!!.findViewById(R.id.springView) as SpringView).type = SpringView.Type.FOLLOW
        (getView()!!.findViewById(R.id.recycleview) as RecyclerView).layoutManager = LinearLayoutManager(instance)
        mAdapter = InventoryTraceAdapter(instance, dataList)
        (getView()!!.findViewById(R.id.recycleview) as RecyclerView).adapter = mAdapter
        mAdapter!!.notifyDataSetChanged()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Missing arguments become empty strings, which are then sent as filters unchanged.
        type = arguments?.getString("type") ?: ""
        productCodeStr = arguments?.getString("productCodeStr") ?: ""
        skuCodeStr = arguments?.getString("skuCodeStr") ?: ""
        loadData()
    }

    private fun loadData() {
        val api = FCInventoryTrackingApi(object : HttpOnNextListener<InventoryTrackingEntity>() {
            override fun onNext(inventoryTrackingModel: InventoryTrackingEntity?) {
                if (inventoryTrackingModel != null) {

                    // On a refresh the old rows are dropped only once a response arrives, so a
                    // failed refresh keeps the previous list on screen.
                    if (REFRESH) {
                        dataList!!.clear()
                        mAdapter!!.notifyDataSetChanged()
                    }

                    // This local shadows the field, which is why the field is reached through the
                    // qualified this below.
                    val dataList = inventoryTrackingModel.resultList
                    if (dataList.isNotEmpty()) {
                        this@FCInventoryTrackingFragmentT.dataList!!.addAll(dataList)
                        mAdapter!!.notifyDataSetChanged()
                        showNodataView(false)
                    }
                    (getView()!!.findViewById(R.id.springView) as SpringView)
                        .onFinishFreshAndLoad()
                    // Paging stops when the page just loaded equals the server's total. For
                    // example, with totalPage 3, loading page 3 hides the footer until onRefresh
                    // turns it back on.
                    if (inventoryTrackingModel.totalPage == page) {
                        (getView()!!.findViewById(R.id.springView) as SpringView).setEnableFooter(false)
                    }
                    // Checked after appending, so an empty page during load-more still leaves the
                    // earlier rows visible.
                    if (this@FCInventoryTrackingFragmentT.dataList!!.size == 0) showNodataView(true)
                }

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Undoes the increment from onLoadmore so the next load-more asks for the same
                // page again. A refresh already sits at page 1 and needs no rollback.
                if (!REFRESH) page--
                (getView()!!.findViewById(R.id.springView) as SpringView).onFinishFreshAndLoad()
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                if (!REFRESH) page--
                (getView()!!.findViewById(R.id.springView) as SpringView).onFinishFreshAndLoad()
            }

        }, instance)
        api.buyerId = App.userName
        api.pageNo = page.toString()
        // Page size is fixed at 20 rows and sent as a string, like the other fields.
        api.pageSize = "20"
        api.productCode = productCodeStr
        api.skuCode = skuCodeStr
        api.logType = type
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    private fun showNodataView(b: Boolean) {
        if (b) {
            (getView()!!.findViewById(R.id.icu_errow) as NestedScrollView).visibility = View.VISIBLE
        } else {
            if (!b) {
                (getView()!!.findViewById(R.id.icu_errow) as NestedScrollView).visibility = View.GONE
            }
        }
    }

    override fun onRefresh() {
        // An earlier last page may have disabled the footer, so refresh turns it back on to let
        // paging resume.
        if (!(getView()!!.findViewById(R.id.springView) as SpringView).isEnableFooter) {
            (getView()!!.findViewById(R.id.springView) as SpringView).setEnableFooter(true)
        }
        REFRESH = true
        page = 1
        loadData()
    }

    override fun onLoadmore() {
        REFRESH = false
        // Incremented before the request, and onError and onCustomError step it back if the
        // request fails.
        page++
        loadData()
    }

    override fun initEvent() {
        super.initEvent()
        // The subscription ends when the fragment is destroyed. Any TradeManageOrderDeleteEvent
        // reloads the list from the first page.
        RxBus.getInstance().toObserverable<Any>(bindUntilEvent(FragmentEvent.DESTROY)).subscribe { ob ->
            if (ob is TradeManageOrderDeleteEvent) {
                if ((getView()!!.findViewById(R.id.springView) as SpringView?) != null) {
                    onRefresh()
                }
            }
        }
    }

    companion object {
        fun newInstance(type: String, productCodeStr: String, skuCodeStr: String): FCInventoryTrackingFragmentT {
            val fragment = FCInventoryTrackingFragmentT()
            // These values filter every request made by loadData. They are kept in the arguments,
            // which outlive a recreation of the fragment.
            val args = Bundle()
            args.putString("type", type)
            args.putString("productCodeStr", productCodeStr)
            args.putString("skuCodeStr", skuCodeStr)
            fragment.arguments = args
            return fragment
        }
    }
}
