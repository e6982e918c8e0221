/*
 * Lists customer service contacts fetched from the server in a vertical RecyclerView. initView
 * wires the adapter to the shared list and fires the request. The response fills the service-time
 * text, appends phone numbers and then QQ entries to that list, and refreshes the adapter.
 */
package com.ui

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fl.activity.R
import com.model.mine.CustomerServiceEntity
import com.model.user.ServiceQqEntity
import com.ixsavo.api.mine.CustomerServiceApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.ServiceCenterApdater
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.acitvity_cs_center.*

class CustomerServiceAllActivity : BaseActivity() {

    // Backing list shared with the adapter; rows are added to it in place, then
    // notifyDataSetChanged redraws.
    private val list = ArrayList<ServiceQqEntity>()
    private var adapter: ServiceCenterApdater? = null

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.acitvity_cs_center)
        setTitle(("客服小蜜"))

        val recyclerView = findViewById(R.id.recycler) as RecyclerView
        adapter = ServiceCenterApdater(this, list)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Separates rows with a divider of size 40 in the back_white color.
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(40)
                .color(ContextCompat.getColor(this, R.color.back_white))
                .build())
        doServiceCustomer()
    }

    /**
     * 获取客服信息接口
     */
    private fun doServiceCustomer() {
        val api = CustomerServiceApi(object : HttpOnNextListener<CustomerServiceEntity>() {
            override fun onNext(customerServiceEntity: CustomerServiceEntity?) {
                if (customerServiceEntity != null) {

                    // The root content becomes visible only once a non-null response arrives.
                    ll_root.visibility = View.VISIBLE
                    txt_acitvity_cs_center_time.text = "服务时间：${customerServiceEntity.sever_time}"
                    customerServiceEntity.sever_phone_number?.forEach {
                        // Each phone number becomes a ServiceQqEntity with only the third field
                        // set and type 2; e.g. two numbers give two rows ahead of any QQ rows.
                        list.add(ServiceQqEntity(null, null, it, 2))
                    }
                    // A null or empty QQ list adds nothing; otherwise all QQ entries follow the
                    // phone rows.
                    if ((customerServiceEntity.sever_qq_number?.size ?: 0) > 0)
                        list.addAll(customerServiceEntity.sever_qq_number!!)

                    adapter?.notifyDataSetChanged()
                }
            }
        }, this)
        HttpManager.getInstance().doHttpDeal(api)
    }
}
