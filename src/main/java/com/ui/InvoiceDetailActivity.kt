/*
 * Shows one invoice template's details, fetched from the server by the id passed in the launching
 * intent. It also adds a top-right image that opens the add-invoice screen for the same id and
 * closes this page. checkIntent stores the id, initData sends a GetInvoiceDetailApi request
 * carrying it through HttpPHPGFManager, and the listener's onNext fills the text views from the
 * returned InvoiceEntity. invoiceId is the state shared by the request and the click handler.
 */
package com.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ManagerStartAc
import com.fl.activity.R
import com.model.order.InvoiceEntity
import com.ixsavo.api.mine.GetInvoiceDetailApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener

//发票模板详情页面
class InvoiceDetailActivity : BaseActivity() {

    private var invoiceId = ""

    override fun checkIntent(intent: Intent?): Boolean {
        // Reads from the activity's own intent rather than the intent parameter, and returns true
        // whatever was found.
        invoiceId = this.intent.getStringExtra("invoice_id")
        return true
    }

    override fun initView() {
        super.initView()

        setContentView(R.layout.activity_invoice_detail)

        setTitle("发票模板详情页")

        initRightView()
    }

    override fun initData() {
        super.initData()

        getInvoiceData()
    }

    private fun getInvoiceData() {
        val invoiceListNext = object : HttpOnNextListener<InvoiceEntity>() {
            override fun onNext(t: InvoiceEntity?) {
                // A null response leaves every view as the layout defined it.
                if (t != null) {
                    // Status "4" is the only case that shows the failure-reason row, filled from
                    // remark. Any other status hides the row.
                    if (t.status == "4") {
                        findViewById<LinearLayout>(R.id.ll_invoice_fail_reason).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_invoice_fail_reason).text = t.remark
                    }else{
                        findViewById<LinearLayout>(R.id.ll_invoice_fail_reason).visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.tv_invoice_company_name).text = t.company_name
                    findViewById<TextView>(R.id.tv_invoice_company_num).text = t.taxpayer_no
                    findViewById<TextView>(R.id.tv_invoice_company_phone).text = t.register_mobile
                    findViewById<TextView>(R.id.tv_invoice_company_address).text = t.register_address
                    findViewById<TextView>(R.id.tv_invoice_company_bank).text = t.account_bank
                    findViewById<TextView>(R.id.tv_invoice_company_bank_acc).text = t.account_bank_no
                    findViewById<TextView>(R.id.tv_invoice_type).text = t.type_name
                }
            }
        }

        val getInvoiceListApi = GetInvoiceDetailApi(invoiceListNext, getInstance)
        // The id must be set on the api object before doHttpDeal sends it.
        getInvoiceListApi.id = invoiceId
        HttpPHPGFManager.getInstance()
                .doHttpDeal(getInvoiceListApi)
    }

    private fun initRightView() {
        // Inflated without a parent, so its layout comes from lp, which pins it to the right edge
        // at full height.
        val rightView = layoutInflater.inflate(R.layout.right_img, null) as ImageView
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rightView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes the current invoiceId and then finishes, so this detail page is not left
                // under the add-invoice screen.
                ManagerStartAc.toAddInvoice(getInstance, invoiceId)
                finish()
            }
        })
        getRightView().addView(rightView, lp)
    }

}
