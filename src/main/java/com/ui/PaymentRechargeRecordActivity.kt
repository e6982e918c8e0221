/*
 * Shows a paged list of prepayment top-up records with pull-to-refresh and load-more. onRefresh
 * resets to page 1 and re-enables load-more, while onLoadMore moves to the next page, and both
 * then call loadData. The loadData callback clears the shared list on refresh, appends the new
 * page, and disables load-more once the last page arrives. REFRESH and PAGE_INDEX are set just
 * before each request and read back in its callback. An UpdatePaymentRecordEvent on the bus
 * triggers a refresh until the activity is destroyed.
 */
package com.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.event.UpdatePaymentRecordEvent
import com.fl.activity.R
import com.model.threeSevenFive.TopUpRecordEntity
import com.model.threeSevenFive.TopUpRecordParentEntity
import com.ixsavo.api.order.PaymentNounApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.adapter.PaymentRechargeRecordAdapter
import com.util.NetUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.SpaceItemfirstDecoration
import kotlinx.android.synthetic.main.common_refresh_recycleview.*
import rx.functions.Action1

class PaymentRechargeRecordActivity : StateRefreshScreen(), OnRefreshListener, OnLoadMoreListener {


    override fun checkIntent(intent: Intent): Boolean = true

    override fun initView() {
        setContentView(R.layout.common_refresh_recycleview)
        setTitle("预付款充值记录")
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        swipe_target.layoutManager = LinearLayoutManager(getInstance)
        swipe_target.addItemDecoration(SpaceItemfirstDecoration(resources.getDimensionPixelSize(R.dimen.x20), resources.getDimensionPixelSize(R.dimen.x1)))
        // The adapter gets the same list that loadData later clears and appends to in place, and
        // changes are announced with notify calls.
        adapter = PaymentRechargeRecordAdapter(getInstance, list)
        swipe_target.adapter = adapter
        super.initView()
    }

    private lateinit var adapter: PaymentRechargeRecordAdapter
    override fun initData() {
        super.initData()
        if (NetUtil.isConnected(getInstance)) {
            // When offline, the retry button in the no-network view calls onRefresh on the next UI
            // pass.
            swipeToLoadLayout.post { showLoadingView(swipeToLoadLayout) }
        } else {
            showNoWifiView(View.OnClickListener {
                swipeToLoadLayout.post { onRefresh() }
            })
        }
    }

    private var PAGE_INDEX = 1
    private var list: MutableList<TopUpRecordEntity>
            = mutableListOf()

    override fun onRefresh() {
        REFRESH = true
        PAGE_INDEX = 1
        swipeToLoadLayout.setLoadMoreEnabled(true)
        loadData()
    }

    override fun onLoadMore() {
        REFRESH = false
        // The page is incremented before the request, so the callback compares the page just
        // fetched with total_page.
        PAGE_INDEX += 1
        loadData()
    }

    private fun loadData() {
        dismissLoadingView()
        val api = PaymentNounApi(object : HttpOnNextListener<TopUpRecordParentEntity>() {
            override fun onNext(t: TopUpRecordParentEntity?) {
                //更新
                if (REFRESH) {
                    list.clear()
                    adapter.notifyDataSetChanged()
                }
                if (UIUtil.isListNotEmpty(t?.list)) {
                    list.addAll(t?.list!!)
                    // For example, with 10 items already shown and a page of 10 arriving, indexOf
                    // finds the first new item at position 10, so 10 items are inserted from
                    // there.
                    adapter.notifyItemRangeInserted(list.indexOf(t.list!![0]), t.list!!.size)
                }
                // For example, a total_page of 3 disables load-more after the third page, and only
                // onRefresh turns it back on.
                if (t?.foot != null && t?.foot?.total_page == PAGE_INDEX) {
                    swipeToLoadLayout.setLoadMoreEnabled(false)
                }

                // The empty state appears only when nothing has accumulated, such as a refresh
                // returning no items. Its button refreshes again.
                if (list.size == 0) {
                    showRecordResultView("暂无充值记录", View.OnClickListener {
                        onRefresh()
                    })
                }


            }
        },
                this)
        api.page = PAGE_INDEX
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }


    override fun initEvent() {
        super.initEvent()
        // bindUntilEvent ends the subscription at DESTROY, so no refresh runs after the screen is
        // gone.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(Action1<Any> { ob ->
                    if (ob is UpdatePaymentRecordEvent) {
                        onRefresh()
                    }
                })
    }


}
