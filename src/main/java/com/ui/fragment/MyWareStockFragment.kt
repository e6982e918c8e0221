/*
 * Shows a paged, pull-to-refresh list of warehouse inventory entries fetched through
 * FCMyInventoryManagerApi. initView wires the SpringView to this fragment and binds a
 * MyWareStockFragmentAdapter to tradeList. onRefresh sets REFRESH and resets page to 1, while
 * onLoadmore clears REFRESH and advances page; both call loadData, whose callback then replaces or
 * extends tradeList, toggles the empty view and disables the footer on the last page. onResume
 * only requests data when tradeList is empty, and an UpdateCartNumEvent on the RxBus removes the
 * row at deletePos.
 */
package com.ui.fragment

import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout

import com.App
import com.event.UpdateCartNumEvent
import com.fc.entity.FCResultListEntity
import com.fc.entity.MyInventoryManagerEntity
import com.fc.remote.api.FCMyInventoryManagerApi
import com.fc.ui.FCMyWareHouseActivity
import com.fc.ui.adapter.MyWareStockFragmentAdapter
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.FragmentEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.CommonAdapterPR
import com.ui.adapter.SpaceItemDecoration
import com.util.RxBus
import com.util.StrUtil
import com.util.UIUtil
import com.widget.Lg
import com.widget.Ts

import java.util.ArrayList

/**
 * Acts as its own SpringView listener, so pull-down calls onRefresh and pull-up calls onLoadmore.
 */
class MyWareStockFragment : StateRxFragment(), SpringView.OnFreshListener {

    var position: Int = 0
    var productType = "0"
    internal var mAdapter: CommonAdapterPR<FCResultListEntity>? = null
    /**
     * The adapter is built from whatever list this field holds when initAdapter runs, and both
     * loadData and the event handler change that same list in place.
     */
    internal var tradeList: MutableList<FCResultListEntity> = ArrayList()
    /**
     * One-based page number sent as pageNo; load-more advances it before the request, and the
     * error callbacks step it back.
     */
    private var page = 1

    /**
     * 1000000 marks that no row is pending removal; the event handler removes a row only when
     * deletePos differs from it.
     */
    internal var deletePos = 1000000

    /**
     * Read from FCMyWareHouseActivity on every request; the !! throws if that value is null when
     * loadData runs.
     */
    private val inventoryType: String
        get() {
            Lg.e("MyWareStockFragment------getInventoryType:" + FCMyWareHouseActivity.inventoryType)
            return FCMyWareHouseActivity.inventoryType!!
        }

    override fun getContentView(): Int {
        return R.layout.common_refresh_recycleview_spring
    }

    /**
     * Showing or hiding the fragment runs onResume or onPause, so a fragment switched back into
     * view redraws its rows or fetches them.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }

    }

    override fun onResume() {
        super.onResume()
        // With rows already present it only redraws and stops the spinners; otherwise it fetches
        // the current page.
        if (tradeList.size > 0) {
            mAdapter!!.notifyDataSetChanged()
            getView()!!.findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
        } else {
            loadData()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        getView()!!.findViewById<SpringView>(R.id.springView).setListener(this)
        getView()!!.findViewById<SpringView>(R.id.springView).setHeader(DefaultHeader(App.getInstance()))
        getView()!!.findViewById<SpringView>(R.id.springView).setFooter(DefaultFooter(App.getInstance()))
        getView()!!.findViewById<SpringView>(R.id.springView).setType(SpringView.Type.FOLLOW)
        getView()!!.findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(getInstance())
        // Ten dip of spacing between list items, converted to pixels for the device.
        val spacingInPixels = UIUtil.dipToPixels(getInstance(), 10)
        getView()!!.findViewById<RecyclerView>(R.id.swipe_target)
                .addItemDecoration(SpaceItemDecoration(spacingInPixels))
        initAdapter()
        getView()!!.findViewById<RecyclerView>(R.id.swipe_target)?.setFocusableInTouchMode(true)
        getView()!!.findViewById<RecyclerView>(R.id.swipe_target)?.requestFocus()
    }

    override fun onRefresh() {
        if (getView()!!.findViewById<SpringView>(R.id.springView) != null) {
            val springView = getView()!!.findViewById<SpringView>(R.id.springView)
            // The footer is turned off after the last page, so a new refresh turns it back on
            // before reloading page 1.
            if (!springView.isEnableFooter)
                getView()!!.findViewById<SpringView>(R.id.springView).setEnableFooter(true)
            REFRESH = true
            page = 1
            loadData()
        }
    }

    override fun onLoadmore() {
        // page is raised before the request; the error handlers lower it again, so a failed
        // request for page 3 leaves page at 2 and the next pull-up asks for 3 again.
        REFRESH = false
        page++
        loadData()
    }

    override fun initEvent() {
        super.initEvent()
        RxBus.getInstance().toObserverable(bindUntilEvent(FragmentEvent.DESTROY)).subscribe { event ->
            if (event is UpdateCartNumEvent) {
                if (tradeList.size > 0) {
                    if (deletePos != 1000000) {
                        tradeList.removeAt(deletePos)
                        // Removes only that single row from the list view instead of redrawing the
                        // whole list.
                        mAdapter!!.notifyItemRangeRemoved(deletePos, 1)
                        if (tradeList.size == 0) {
                            // When the last row goes, the no-data view is shown and clicking it
                            // reloads from page 1.
                            showNoDataView(false, View.OnClickListener {
                                onRefresh()
                            })
                        }
                    }
                }
            }
        }
    }

    private fun loadData() {
        val inventoryManagerTradeApi = FCMyInventoryManagerApi(object : HttpOnNextListener<MyInventoryManagerEntity>() {
            override fun onNext(tradeManageModel: MyInventoryManagerEntity?) {
                // Only a non-null, non-empty resultList counts as data; anything else falls to the
                // empty or no-more branch.
                if ((tradeManageModel != null && tradeManageModel.resultList != null
                                && tradeManageModel.resultList!!.size > 0)) {
                    dismissResultView(true)
                    showNodataView(false)
                    if (getView()!!.findViewById<RelativeLayout>(R.id.relative_layout_common) != null) {
                        val rl = getView()!!.findViewById<RelativeLayout>(R.id.relative_layout_common)
                        rl.visibility = View.VISIBLE
                    }

                    // A refresh clears the old rows first, so page 1 replaces the list while later
                    // pages append to it.
                    if (REFRESH) {
                        tradeList.clear()
                    }
                    val resultList = tradeManageModel.resultList
                    for (bean in resultList!!) {
                        // Remaining stock comes from the response's warehouse totals, so every
                        // entry in one response gets the same value; for example wareHouseNum "50"
                        // and usedWareHouseNum "20" give "30". Integer.parseInt throws if either
                        // string is not an integer.
                        val inventoryNum = StrUtil.getString(tradeManageModel.wareHouseNum)
                        val newNumI = Integer.parseInt(inventoryNum)
                        val usedNum = StrUtil.getString(tradeManageModel.usedWareHouseNum)
                        val usedNumI = Integer.parseInt(usedNum)
                        val remainNumS = (newNumI - usedNumI).toString()
                        bean.remainingInventory = remainNumS
                        tradeList.add(bean)
                    }
                    if (mAdapter != null) {
                        mAdapter?.notifyDataSetChanged()
                    }
                    // totalPage is a string, so page is compared as text; with totalPage "3" and
                    // page 3 the footer is disabled and no further load-more is offered.
                    if (tradeManageModel.totalPage == page.toString()) {
                        val springView = getView()!!.findViewById<SpringView>(R.id.springView)
                        springView.setEnableFooter(false)
                    }
                    if (tradeList.size == 0) {
                        showNodataView(true)
                    }
                } else {
                    // An empty refresh empties the list, shows the empty view and hides the
                    // content layout; an empty load-more only shows a no-more-data toast.
                    if (REFRESH) {
                        tradeList.clear()
                        if (mAdapter != null) {
                            mAdapter?.notifyDataSetChanged()
                        }
                        showNodataView(true)
                        val rl = getView()!!.findViewById<RelativeLayout>(R.id.relative_layout_common)
                        rl.visibility = View.INVISIBLE
                    } else {
                        Ts.s(R.string.sys_no_more_data)
                    }
                }

                // Stops the header or footer spinner whether or not data arrived.
                getView()!!.findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Only a failed load-more steps page back; a failed refresh keeps page at 1.
                if (!REFRESH && page > 1) page--
                getView()!!.findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                if (!REFRESH && page > 1) page--
                getView()!!.findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
            }
        }, getInstance() as RxAppCompatActivity)
        // Request parameters: the user name as buyer, paging on, productType as id, the activity's
        // inventory type and the page number as a string.
        inventoryManagerTradeApi.buyerId = App.userName
        inventoryManagerTradeApi.paginationFlag = "true"
        inventoryManagerTradeApi.id = productType
        inventoryManagerTradeApi.inventoryType = inventoryType
        inventoryManagerTradeApi.pageNo = page.toString()
        HttpJavaManager.getInstance().doHttpDeal(inventoryManagerTradeApi)
    }

    /**
     * 显示空页面
     */

    private fun showNodataView(showNodata: Boolean) {
        // VISIBLE shows the empty-state scroll view and GONE removes it from layout.
        if (showNodata) {
            val nestedSv = getView()!!.findViewById<NestedScrollView>(R.id.icu_errow)
            nestedSv.visibility = View.VISIBLE
        } else if (!showNodata) {
            val nestedSv = getView()!!.findViewById<NestedScrollView>(R.id.icu_errow)
            nestedSv.visibility = View.GONE
        }
    }

    private fun initAdapter() {
        mAdapter = MyWareStockFragmentAdapter(getInstance(), R.layout.item_my_ware_stock, tradeList)
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.swipe_target)
        recyclerView!!.adapter = mAdapter
    }

    fun setNetData(tradeLists: MutableList<FCResultListEntity>) {
        this.tradeList = tradeLists
    }

    companion object {

        /**
         * A non-empty seeded list makes onResume skip the first network request and show the given
         * rows directly.
         */
        fun newInstance(position: Int, tradeLists: MutableList<FCResultListEntity>): MyWareStockFragment {
            val fragment = MyWareStockFragment()
            fragment.position = position
            fragment.setNetData(tradeLists)
            return fragment
        }
    }

}
