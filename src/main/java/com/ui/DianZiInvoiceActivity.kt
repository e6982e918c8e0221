/*
 * Reads a JSON string from the "urls" intent extra and parses it into an InvoiceUrlModel in
 * checkIntent; initView then lists that model's urls in a vertical RecyclerView and opens an image
 * preview dialog at the tapped position. initView relies on data having been set by checkIntent.
 */
package com.ui

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.Ralbebex.SelectImageface
import com.fl.activity.R
import com.manager.ProductImagePreviewDialogManager
import com.model.order.InvoiceUrlModel
import com.ui.adapter.OrderFpApdater
import com.util.GsonUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * 电子发票界面
 */
class DianZiInvoiceActivity : BaseActivity() {

    private var data           : InvoiceUrlModel? = null
    private var urls: String? = null
    private var list = mutableListOf<String>()

    override fun checkIntent(intent: Intent?): Boolean {
        urls = intent?.getStringExtra("urls") ?: ""
        data = GsonUtil.GsonToBean(urls, InvoiceUrlModel::class.java)
        return true
    }


    override fun initView() {
        super.initView()

        setContentView(R.layout.activity_dianzi_invoice)
        title = "查看发票"

        // A null model or a null urls list both give an empty list, so the adapter always receives
        // a non-null list; this same list instance is shared with the preview dialog.
        list= data?.urls?.toMutableList()?: mutableListOf()

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // A transparent divider of size 20 acts purely as spacing between the invoice items.
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(HorizontalDividerItemDecoration.Builder(this).size(20)
                .color(ContextCompat.getColor(this, R.color.transparent)).build())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = OrderFpApdater(this, list, object : SelectImageface {
            override fun setOnItemselectionpro(position: Int) {
                ProductImagePreviewDialogManager(getInstance, list, position).show()
            }
        })

    }


}
