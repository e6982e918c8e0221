/*
 * Lists invoice templates in a RecyclerView and reloads the list on three triggers: the initial
 * data load, the adapter's refresh callback, and an AddInvoiceEvent of type "1" received from
 * RxBus. invoiceData is one list shared with the adapter. Each response clears and refills it in
 * place, notifies the adapter, and then shows either the list or the error view depending on
 * whether any items arrived. The RxBus subscription is bound until DESTROY, so it ends with the
 * activity. The add button opens the add-invoice screen with an empty id.
 */
package com.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.ManagerStartAc
import com.event.AddInvoiceEvent
import com.fl.activity.R
import com.model.order.InvoiceEntity
import com.ixsavo.api.mine.GetInvoiceListApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.adapter.InvoiceTemplateAdapter
import com.ui.adapter.SpaceItemDecoration
import com.util.RxBus
import com.util.UIUtil
import rx.functions.Action1

//发票模板首页
class InvoiceTemplateActivity : BaseActivity() {

    var adapter: InvoiceTemplateAdapter? = null
    /**
     * The adapter keeps this same list reference, so responses must mutate it in place rather than
     * assign a new list.
     */
    var invoiceData: MutableList<InvoiceEntity> = arrayListOf()

    override fun checkIntent(intent: Intent?): Boolean {

        return true
    }

    override fun initView() {
        super.initView()

        setContentView(R.layout.activity_invoice_template)

        setTitle("发票模板")

        //绑定点击事件
        setListener()

        //设置recyclerView布局
        findViewById<RecyclerView>(R.id.rcy_invoice_list).layoutManager = LinearLayoutManager(getInstance)
        // Converts 10 dp to pixels for the spacing decoration between rows.
        val vecorationSize = UIUtil.dipToPixels(getInstance, 10)
        findViewById<RecyclerView>(R.id.rcy_invoice_list).addItemDecoration(SpaceItemDecoration(vecorationSize))
        adapter = InvoiceTemplateAdapter(getInstance, invoiceData)
        findViewById<RecyclerView>(R.id.rcy_invoice_list).adapter = adapter
        // Lets the adapter ask for a fresh server fetch through the same path as the initial load.
        adapter?.setOnRefreshListener(object : InvoiceTemplateAdapter.OnRefreshListener {
            override fun onRefresh() {
                getInvoiceList()
            }
        })
    }

    override fun initData() {
        super.initData()

        getInvoiceList()
    }

    private fun getInvoiceList() {
        val invoiceListNext = object : HttpOnNextListener<List<InvoiceEntity>>() {
            override fun onNext(t: List<InvoiceEntity>?) {

                // Clearing first means a null or empty response removes stale rows. For example, 3
                // items followed by an empty response leaves 0 items and shows the error view.
                invoiceData.clear()
                if (t != null && t.isNotEmpty()) {
                    invoiceData.addAll(t)
                }
                adapter?.notifyDataSetChanged()

                // Visibility is decided from the refilled list, not from the raw response.
                if (invoiceData.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rcy_invoice_list).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rcy_invoice_list).visibility = View.GONE
                }
            }
        }

        val getCouponListApi = GetInvoiceListApi(invoiceListNext, getInstance)
        HttpPHPGFManager.getInstance()
                .doHttpDeal(getCouponListApi)
    }

    private fun setListener() {
        findViewById<LinearLayout>(R.id.ll_add_invoice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An empty id here, unlike the detail page, which passes its own invoiceId.
                ManagerStartAc.toAddInvoice(getInstance,"")
            }
        })
    }

    override fun initEvent() {
        super.initEvent()

        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so no reload
        // targets a dead activity.
        RxBus.getInstance()
                .toObserverable(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Action1<Any> {
                    override fun call(event: Any?) {
                        when (event) {
                            is AddInvoiceEvent -> {
                                // Only type "1" triggers a reload. Other AddInvoiceEvent types and
                                // all other events are ignored.
                                if (event.type == "1") {
                                    getInvoiceList()
                                }
                            }
                        }

                    }
                })

    }

}
