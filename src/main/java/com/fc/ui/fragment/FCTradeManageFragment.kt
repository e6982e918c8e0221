/*
 * Lists trade-management orders for one store, type and order status in a swipe-to-refresh
 * RecyclerView, and lets the user open or revoke each order. newInstance sets type, orderStatus,
 * storeId and customerId. loadData sends them with the current page, and the REFRESH flag decides
 * whether the response replaces tradeList or is appended to it. TradeGroupAdapter renders that
 * same list. Revoking uses DeleteTradeManageOrderApi when type is "1" and FCDeleteOrderApi
 * otherwise; on success the row is removed by order number and a TradeManageOrderDeleteEvent is
 * posted on RxBus. A row opened for detail is remembered in deletePos, so a later
 * UpdateCartNumEvent removes it.
 */
package com.fc.ui.fragment

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.event.TradeManageOrderDeleteEvent
import com.event.UpdateCartNumEvent
import com.fc.entity.FCTradeManageEntity
import com.fc.entity.FCTrademanageListEntity
import com.fc.remote.api.FCDeleteOrderApi
import com.fc.remote.api.FCTradeManageOrderApi
import com.fc.ui.adapter.TradeGroupAdapter
import com.fl.activity.R
import com.ixsavo.api.order.DeleteTradeManageOrderApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.FragmentEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.SpaceItemDecoration
import com.ui.adapter.common.BaseRVAdapter
import com.ui.fragment.StateRxFragment
import com.util.CommonPopupWindow
import com.util.NetUtil
import com.util.RxBus

import kotlinx.android.synthetic.main.common_refresh_recycleview.*

/**
 * ================================================
 * 交易管理的fragment
 * ================================================
 */
class FCTradeManageFragment : StateRxFragment(), OnRefreshListener, OnLoadMoreListener, TradeGroupAdapter.OrderNoCallBack {
    // Callback that TradeGroupAdapter reaches through setAdapterClick; it only stores the order
    // number the adapter reports.
    override fun setAdapterOrderNo(orderNo: String?) {
        adapterOrderNo = orderNo
    }

    private var popView: View? = null
    private var webContent: WebView? = null
    private var tvKnow: TextView? = null
    private var warningPop: CommonPopupWindow? = null
    // Page count taken from the last non-empty response's foot, from TotalPages when type is "1"
    // and from totalPage otherwise.
    private var totalPage: String? = null
    private var customerId: String? = null
    private var orderStatus: String? = null
    private var adapterOrderNo: String? = null
    // Written only by newInstance.
    private var position: Int = 0

    /**
     * @return 返回布局id
     */
    override fun getContentView(): Int {
        return R.layout.common_refresh_recycleview
    }

    override fun initView(view: View) {
        super.initView(view)
        // Pull-down runs onRefresh, which restarts at page 1; pull-up runs onLoadMore, which asks
        // for the next page.
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        // Builds the warning popup up front, so showWarningPop can assume warningPop exists.
        initWebView()
        swipe_target.layoutManager = LinearLayoutManager(instance)
        swipe_target.isFocusableInTouchMode = true
        swipe_target.requestFocus()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The adapter holds the same tradeList instance, so every clear, addAll or removeAt on it
        // must be followed by a notify call.
        mAdapter = TradeGroupAdapter(instance, tradeList, type)
        swipe_target.adapter = mAdapter
        setAdapterClick()
    }

    // One-based page number sent by loadData. onLoadMore advances it before the request, and the
    // error handlers roll it back.
    private var page = 1
    // 1000000 表示没有待删除的位置
    var deletePos = 1000000
    // Adds the row spacing, then shows the loading view when a network is connected; otherwise it
    // shows an offline view whose click runs onRefresh.
    override fun downData() {
        super.downData()
        swipe_target?.addItemDecoration(SpaceItemDecoration(resources
                .getDimensionPixelSize(R.dimen.x9)))
        if (NetUtil.isConnected(instance)) {
            // Deferred through post, so the loading view is shown after the current call returns
            // rather than during it.
            swipeToLoadLayout?.post { showLoadingView(swipeToLoadLayout) }
        } else {
            showNoWIFI(false, View.OnClickListener {
                onRefresh()
            })
        }
    }

    override fun onRefresh() {
        if (swipeToLoadLayout != null) {
            // Re-enabled here because an empty load-more response turns it off.
            swipeToLoadLayout?.isLoadMoreEnabled = true
            REFRESH = true
            page = 1
            // Positions from the old list mean nothing after a reload, so any pending row is
            // forgotten.
            deletePos = 1000000
            loadData()
        }
    }

    override fun onLoadMore() {
        // The response will be appended. For example, page 2 becomes 3, and a failed request puts
        // it back to 2.
        REFRESH = false
        page++
        loadData()
    }

    override fun initEvent() {
        super.initEvent()
        // The subscription ends when the fragment reaches DESTROY.
        RxBus.getInstance().toObserverable(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe { anyEvent ->
            if (anyEvent is UpdateCartNumEvent) {
                // Acts only when a row was opened through an item click and is still in range. For
                // example, after opening row 3 of 10, the event removes row 3, leaving 9.
                // deletePos is reset, so a repeated event removes nothing more.
                if (swipeToLoadLayout != null && deletePos != 1000000 && deletePos < tradeList.size) {
                    tradeList.removeAt(deletePos)
                    mAdapter?.notifyItemRangeRemoved(deletePos, 1)
                    deletePos = 1000000
                    if (tradeList.size == 0) {
                        showNoDataView(false, View.OnClickListener {
                            onRefresh()
                        })
                    }
                }
            }
        }
    }

    // Drops every row whose order number equals no. For type "1" it compares
    // order_details.order_no, and for other types orderNo. It refills the same list through clear
    // and addAll so the adapter stays bound to it. An empty list is left untouched.
    fun updateDate(no: String) {
        var tradeOrders: MutableList<FCTrademanageListEntity>? = null
        if (tradeList.size > 0) {
            if (type == "1") {
                tradeOrders = tradeList.filterNot { it.order_details?.order_no == no }.toMutableList()
            } else {
                tradeOrders = tradeList.filterNot { it.orderNo == no }.toMutableList()
            }
            tradeList.clear()
            tradeList.addAll(tradeOrders)
            mAdapter?.notifyDataSetChanged()
            if (tradeList.size == 0) {
                showNoDataView(false, View.OnClickListener {
                    onRefresh()
                })
            }
        }
    }

    private var webUrl = "https://m.store.example/app/doitsales.html"

    // Dims the host window to 0.7 and centres the popup over the activity's main_view. The dismiss
    // listener set in initWebView restores full opacity.
    private fun showWarningPop() {
        backgroundAlpha(0.7f)
        warningPop!!.showAtLocation(instance.findViewById<View>(R.id.main_view), Gravity.CENTER, 0, 0)
    }

    var mAdapter: TradeGroupAdapter? = null
    // "1" selects DeleteTradeManageOrderApi, the TotalPages field and the cloud order detail
    // screen. Any other value selects the other API, field and screen.
    var type: String? = null
    var pageTotal: Int = 0

    // Inflates the popup layout, loads the page into its WebView and makes tvKnow dismiss the
    // popup. The popup is full width and 80% of App.screenHeight tall.
    private fun initWebView() {
        popView = LayoutInflater.from(instance).inflate(R.layout.pop_fc_trade_manage_skip, null)
        webContent = popView?.findViewById<WebView>(R.id.webContent)
        updateWebData()
        tvKnow = popView?.findViewById<View>(R.id.tvKnow) as TextView
        tvKnow?.setOnClickListener {
            if (warningPop != null) {
                warningPop?.dismiss()
            }
        }
        // Creates the popup only once, even if this runs again.
        if (warningPop == null) {
            warningPop = CommonPopupWindow.Builder(instance)
                    .setOutsideTouchable(true)
                    .setView(popView)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, (App.screenHeight * 0.8).toInt())
                    .create()
            warningPop?.setOnDismissListener { backgroundAlpha(1f) }
        }
    }

    private fun updateWebData() {
        webContent?.run {
            settings.run {
                loadUrl(webUrl)
                cacheMode = WebSettings.LOAD_DEFAULT
                useWideViewPort = true
                loadWithOverviewMode = true
                blockNetworkImage = false
                javaScriptEnabled = true
                loadWithOverviewMode = true
                setSupportZoom(false)
                val dm = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(dm)
                val mDensity = dm.densityDpi
                // Screens above 240 dpi get a default font size of 40; lower densities keep the
                // WebView default.
                if (mDensity > 240) {
                    defaultFontSize = 40
                }
            }

            webContent?.settings?.defaultTextEncodingName = "utf-8"
            webContent?.webViewClient = MyWebViewClient()
            webContent?.webChromeClient = WebChromeClient()
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the page may not load insecure resources over a secure
                // connection.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }
    }

    //在WebView内加载链接
    private inner class MyWebViewClient : WebViewClient() {
        /**
         * Every link opens in this same WebView. Returning true tells the system the navigation is
         * handled here.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view!!.loadUrl(url)
            return true
        }
    }

    private fun setAdapterClick() {
        mAdapter?.setAdapterOrderNo(this)
        mAdapter?.setOnItemClickListener(object : BaseRVAdapter.OnItemClickListener {
            override fun onclick(pos: Int) {
                // Kept so a later UpdateCartNumEvent can remove this row.
                deletePos = pos
                if (TextUtils.equals("1", type)) {
                    ManagerStartAc.toCloudOrderDetail(instance, tradeList[pos].order_details!!.order_no)
                } else {
                    ManagerStartAc.toWholeSaleDetailSkipAc(instance, tradeList[pos].order_details!!.order_no)
                }
            }
        })
        mAdapter?.setOnItemChildClickListener(object : TradeGroupAdapter.OnItemChildClickListener {
            override fun onclick(view: View, position: Int) {
                when (view.id) {
                    R.id.tvWarning -> {
                        showWarningPop()
                    }
                    R.id.tvOrderRevoke -> {
                        // getOrNull yields null for a position no longer in the list, so nothing
                        // is sent in that case.
                        val tempList = tradeList.getOrNull(position)
                        tempList?.run {
                            if (TextUtils.equals("1", this@FCTradeManageFragment.type)) {
                                requestOrderDelete(order_details?.order_no!!, position)
                            } else {
                                deleteOrder(order_details?.order_no!!, position)
                            }
                        }
                    }
                }
            }
        })
    }

    // Sends nothing when storeId is null or empty. The response is cast to Boolean, and only true
    // removes the row. The row is looked up again by order number, because positions may have
    // shifted while the request was in flight.
    private fun requestOrderDelete(order_no: String, position: Int) {
        if (!TextUtils.isEmpty(storeId)) {
            val api = DeleteTradeManageOrderApi(object : HttpOnNextListener<Any>() {
                override fun onNext(s: Any?) {
                    onNext(s as Boolean)
                }

                fun onNext(s: Boolean) {
                    if (s) {
                        val index = tradeList.indexOfFirst { it.order_details?.order_no == order_no }
                        if (index >= 0) {
                            tradeList.removeAt(index)
                            mAdapter!!.notifyItemRemoved(index)
                        }
                        if (tradeList.size == 0)
                            showNoDataView(false, View.OnClickListener { onRefresh() })
                        // The event goes out on a later pass of the current looper, after the
                        // removal and the notify call have finished.
                        Handler().post {
                            RxBus.getInstance().post(TradeManageOrderDeleteEvent(type, orderStatus, order_no))
                        }
                    }
                }
            }, instance)
            api.orderNum = order_no
            api.storeId = storeId
            api.username = App.userName
            api.checkCode = App.checkCode
            HttpManager.getInstance().doHttpDeal(api)
        }
    }

    /**
     * 删除订单
     */
    fun deleteOrder(orderNo: String?, position: Int) {
        // Uses HttpJavaManager and sets only the order number, with no storeId or credentials.
        val listener = object : HttpOnNextListener<Any>() {
            override fun onNext(o: Any?) {
                // The row is found again by its order number when the response arrives. A
                // successful response of any value counts as success.
                val index = tradeList.indexOfFirst { it.order_details?.order_no == orderNo }
                if (index >= 0) {
                    tradeList.removeAt(index)
                    mAdapter!!.notifyItemRemoved(index)
                }
                if (tradeList.size == 0) {
                    showNoDataView(false, View.OnClickListener { onRefresh() })
                }
                Handler().post {
                    RxBus.getInstance().post(TradeManageOrderDeleteEvent(type, orderStatus, orderNo))
                }
            }
        }
        // The host activity must be an RxAppCompatActivity, or this cast throws
        // ClassCastException.
        val api = FCDeleteOrderApi(listener, instance as RxAppCompatActivity)
        api.orderNo = orderNo
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    var tradeList: MutableList<FCTrademanageListEntity> = ArrayList()
    private fun loadData() {
        // Captures the page this request is for. The error handlers roll page back only if it
        // still equals this value and is above 1. A failed load of page 3 returns to 2, so the
        // next pull-up asks for 3 again; a failed page 1 stays at 1.
        val requestPage = page
        val api = FCTradeManageOrderApi(object : HttpOnNextListener<FCTradeManageEntity>() {
            override fun onNext(entity: FCTradeManageEntity?) {
                // A null entity or an empty list goes to the else branch.
                if (entity != null && entity.list!!.isNotEmpty()) {
                    val foot = entity.foot
                    if (foot != null) {
                        totalPage = if (TextUtils.equals("1", type)) foot.TotalPages else foot.totalPage
                        // parseInt throws NumberFormatException if the page count is not a plain
                        // integer.
                        pageTotal = Integer.parseInt(totalPage!!)
                    }
                    if (REFRESH) {
                        dismissResultView(true)
                        // Old rows are cleared only once new data has arrived, so a refresh that
                        // returns nothing keeps the old list.
                        tradeList.clear()
                    }
                    tradeList.addAll(entity.list!!)
                    mAdapter!!.notifyDataSetChanged()
                    dismissLoadingView()
                } else {
                    if (REFRESH) {
                        // An empty first page shows the no-data view; clicking it refreshes.
                        showNoDataView(false, View.OnClickListener { onRefresh() })
                        dismissLoadingView()
                    } else {
                        dismissLoadingView()
                        // An empty later page means the end was reached, so load-more stays off
                        // until the next onRefresh.
                        swipeToLoadLayout.isLoadMoreEnabled = false
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (requestPage > 1 && page == requestPage) page = requestPage - 1
                dismissLoadingView()
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                if (requestPage > 1 && page == requestPage) page = requestPage - 1
                dismissLoadingView()
            }
        }, instance)

        api.storeId = storeId
        api.type = type
        api.orderStatus = orderStatus
        api.page = page.toString()
        api.customer_id = customerId
        api.username = App.userName
        api.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(api)
    }

    private var storeId: String? = null

    // Sets the host window's alpha: 0.7 dims it behind the popup, and 1 restores it.
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = instance.window.attributes
        lp.alpha = bgAlpha
        instance.window.attributes = lp
    }

    companion object {
        /**
         * storeId is kept only when it is non-null and non-empty; otherwise the field stays null
         * and requestOrderDelete sends nothing.
         */
        fun newInstance(position: Int, type: String, orderStatus: String,
                        storeId: String?, customerId: String?): FCTradeManageFragment {
            val fragment = FCTradeManageFragment()
            fragment.position = position
            if (storeId != null && storeId.isNotEmpty())
                fragment.storeId = storeId
            fragment.type = type
            fragment.customerId = customerId
            fragment.orderStatus = orderStatus
            return fragment
        }
    }
}
