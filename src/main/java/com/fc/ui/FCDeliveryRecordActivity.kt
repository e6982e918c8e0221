/*
 * Lists delivery records for the current user, ten per page, with SpringView pull-to-refresh and
 * load-more. initData wires the RecyclerView, an adapter over the shared recordList and the
 * refresh listeners, then loads page 1. loadData sends buyerId, page and pageSize; when page is 1,
 * the response clears the list before its results are appended. An empty list swaps the
 * RecyclerView for the error layout. Tapping a record opens a detail screen chosen by its type,
 * unless the record is flagged as deleted.
 */
package com.fc.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.App
import com.ManagerStartAc
import com.fc.entity.DeliveryRecordEntity
import com.fc.entity.DeliveryRecordListEntity
import com.fc.remote.api.FCDeliveryRecordApi
import com.fc.ui.adapter.FCDeliveryRecordAdapter
import com.fl.activity.R
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.ui.adapter.SpaceItemDecoration
import com.ui.adapter.common.BaseRVAdapter
import com.widget.Ts
import kotlinx.android.synthetic.main.fc_activity_delivery_record.*

class FCDeliveryRecordActivity : BaseActivity() {

    private var mAdapter: FCDeliveryRecordAdapter? = null
    // Assigned in initData before the adapter is built, because the adapter and the click handler
    // dereference it with !!.
    private var recordList: MutableList<DeliveryRecordListEntity>? = null
    //全局页码
    private var page = 1
    //每页数量
    private val pageSize = 10

    // Every intent is accepted.
    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.fc_activity_delivery_record)
        title = "出库记录"
    }

    override fun initData() {
        super.initData()
        recordList = ArrayList()
        val mRvDeliveryRecord = findViewById<RecyclerView>(R.id.rv_delivery_record)
        mRvDeliveryRecord?.let {
            //设置item间隔
            val divider = resources.getDimensionPixelSize(R.dimen.x1)
            it.layoutManager = LinearLayoutManager(getInstance)
            it.addItemDecoration(SpaceItemDecoration(divider))
            mAdapter = FCDeliveryRecordAdapter(getInstance, recordList!!)
            it.adapter = mAdapter

            // The !! throws if the layout has no springView.
            springView!!.apply {
                setHeader(DefaultHeader(App.getInstance()))
                setFooter(DefaultFooter(App.getInstance()))
                setType(SpringView.Type.FOLLOW)
                setListener(object : SpringView.OnFreshListener {
                    override fun onRefresh() {
                        // A refresh returns to page 1, which makes the next response clear the
                        // list before adding results.
                        page = 1
                        loadData()
                    }

                    override fun onLoadmore() {
                        // The page is advanced before the request, so that the request asks for
                        // the next page.
                        page++
                        loadData()
                    }
                })
            }

            mAdapter?.setOnItemClickListener(object : BaseRVAdapter.OnItemClickListener {
                override fun onclick(position: Int) {
                    // The position indexes recordList, which is the same list the adapter
                    // displays.
                    val listEntity = recordList!![position]
                    if (listEntity != null) {
                        // A record whose isDelete is "1" only shows a toast and opens nothing.
                        if (listEntity.isDelete == "1") {
                            Ts.s("该订单已被删除")
                            return
                        }
                        // Types "1", "2" and "3" each open a different detail screen with the
                        // record's orderNo; any other type does nothing.
                        when (listEntity.type) {
                            "1" -> ManagerStartAc.toMyShoppingDetailAc(getInstance, listEntity.orderNo)
                            "2" -> ManagerStartAc.toWholeSaleDetailSkipAc(getInstance, listEntity.orderNo)
                            "3" -> ManagerStartAc.toCloudOrderDetail(getInstance, listEntity.orderNo)
                            else -> {
                            }
                        }
                    }
                }
            })
        }
        // The first load uses the initial page value of 1.
        loadData()
    }

    fun loadData() {
        val api = FCDeliveryRecordApi(object : HttpOnNextListener<DeliveryRecordEntity>() {
            override fun onNext(entity: DeliveryRecordEntity?) {
                // The refresh and load-more indicators are ended on every response, including a
                // null entity.
                springView?.onFinishFreshAndLoad()
                if (entity != null) {
                    val list = entity.resultList
                    //如果是加载的第一页,需要先清空数据
                    if (recordList != null && page == 1) recordList!!.clear()
                    list?.let {
                        recordList!!.addAll(it)
                    }
                    mAdapter!!.notifyDataSetChanged()

                    // For example, an empty result on page 1 shows llErrorView and hides the
                    // RecyclerView; a later non-empty response reverses this.
                    if (recordList == null || recordList!!.size == 0) {
                        findViewById<LinearLayout>(R.id.llErrorView)?.visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_delivery_record)?.visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.llErrorView)?.visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_delivery_record)?.visibility = View.VISIBLE
                    }
                }
            }
        }, getInstance).apply {
            buyerId = App.getUserName()
            // The activity qualifier reads the activity's page and pageSize rather than any
            // same-named member of the api receiver inside apply.
            setPage(this@FCDeliveryRecordActivity.page)
            setPageSize(this@FCDeliveryRecordActivity.pageSize)
        }
        HttpJavaManager.getInstance().doHttpDeal(api)
    }
}
