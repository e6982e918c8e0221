/*
 * Lets the user pick an invoice title for an order and hands the choice back to the caller through
 * setResult(564) before finishing. The user can reuse a saved company title from a server-loaded
 * list, choose a personal title, or fill in a form for a new company title that is posted to the
 * server first. checkIntent reads the launch flags, initView builds the list and wires every radio
 * group, watcher and button, initData starts the list and switch requests, and initEvent reloads
 * the list on each AddInvoiceEvent until destroy. The submit button's enabled state is recomputed
 * from boolean flags that the text watchers and protocol checkbox keep in step with the inputs.
 */
package com.ui

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.ManagerStartAc
import com.event.AddInvoiceEvent
import com.fl.activity.R
import com.listener.OnItemClickListener
import com.model.order.InvoiceEntity
import com.model.order.InvoiceSwitchEntity
import com.ixsavo.api.mine.AddInvoiceApi
import com.ixsavo.api.mine.GetInvoiceSwitchApi
import com.ixsavo.api.mine.GetOrderInvoiceListApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.InvoiceSelectAdapter
import com.ui.adapter.SpaceItemDecoration
import com.util.DensityUtil
import com.util.KeyBoardUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.Ts

import kotlinx.android.synthetic.main.activity_invoice_select.*

import rx.functions.Action1

class InvoiceSelectActivity : BaseActivity() {
    /**
     * Read from the intent; when true, initRecycleP starts the screen in personal mode with the
     * company form hidden and submit already enabled.
     */
    private var isPerson = false
    /**
     * Only consulted when show_status is "1"; false swaps the electronic radio for a placeholder
     * that just shows a toast when tapped.
     */
    private var isAllowEleInvoice = false
    /**
     * Shared by reference with the adapter, so getInvoiceList refills it in place and only needs
     * notifyDataSetChanged rather than a new adapter.
     */
    var list: MutableList<InvoiceEntity> = mutableListOf()
    var adapter: InvoiceSelectAdapter? = null
    /**
     * Each of these flags is true when its field's trimmed text is non-empty; all start false
     * until a watcher or the protocol checkbox sets them.
     */
    private var isCompanyName: Boolean = false
    private var isRecognitionNum: Boolean = false
    private var isRegAddress: Boolean = false
    private var isRegPhone: Boolean = false
    private var isBankName: Boolean = false
    private var isBankAcc: Boolean = false
    private var isReadProtocol: Boolean = false
    /**
     * Remembers whether the company radio was checked while choosing electronic hides it, so
     * choosing paper again restores it; defaults to true.
     */
    private var isCompanyChecked = true
    /**
     * Sent as api.id on an add request only when non-empty; the personal path resets it to an
     * empty string.
     */
    var invoiceId = ""
    var content = ""
    /**
     * "1" offers the electronic option, subject to isAllowEleInvoice; "2", null or any other value
     * hides it. Defaults to "2" when the extra is absent.
     */
    private var show_status: String? = "2"
    /**
     * In personal mode "2" hides the company radio and preselects electronic; the personal result
     * also reports "1" for paper and "2" otherwise.
     */
    private var invoice_status: String? = "1"

    /**
     * A null intent or a missing extra falls back to the field defaults, because getStringExtra
     * returns null for an absent key. The method always returns true.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        isPerson = intent?.getBooleanExtra("isPerson", false) ?: false
        isAllowEleInvoice = intent?.getBooleanExtra("isAllowEleInvoice", false) ?: false
        show_status = intent?.getStringExtra("show_status") ?: "2"
        invoice_status = intent?.getStringExtra("invoice_status") ?: "1"
        return true
    }

    override fun initView() {
        super.initView()
        // Must run before initRecycleP, because the synthetic view references used there resolve
        // against this inflated layout.
        setContentView(R.layout.activity_invoice_select)
        setTitle("发票信息")
        initRecycleP()
    }

    override fun initData() {
        super.initData()
        // Both requests are issued back to back, and their callbacks update separate views
        // independently of each other.
        getInvoiceList()
        getInvoiceSwitch()
    }

    /**
     * 获取发票开关
     * */
    private fun getInvoiceSwitch() {
        val listener = object : HttpOnNextListener<InvoiceSwitchEntity>() {
            override fun onNext(t: InvoiceSwitchEntity?) {
                if (t != null) {
                    // An allow_fapiao_template of "2" hides the non-regular type radio, while any
                    // other value, null included, shows it. A null response leaves the layout's
                    // visibility unchanged.
                    rb_type_zeng.visibility = if (TextUtils.equals(t.allow_fapiao_template, "2")) View.GONE else View.VISIBLE
                }
            }
        }
        HttpPHPGFManager.getInstance().doHttpDeal(GetInvoiceSwitchApi(listener, getInstance as RxAppCompatActivity))
    }

    /**
     * 拿自定义发票
     * */
    private fun getInvoiceList() {
        val listener = object : HttpOnNextListener<List<InvoiceEntity>>() {
            override fun onNext(t: List<InvoiceEntity>?) {
                // Clearing first makes a reload after an AddInvoiceEvent replace the rows instead
                // of appending them. A null or empty response therefore leaves the list empty and
                // hides the recycler.
                list.clear()
                if (t != null && t.isNotEmpty()) {
                    list.addAll(t)
                }
                rv_invoice_detail.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                adapter?.notifyDataSetChanged()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // On failure the list is left untouched, so rows from an earlier load stay
                // visible; a failed first load hides the recycler.
                rv_invoice_detail.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        HttpPHPGFManager.getInstance().doHttpDeal(GetOrderInvoiceListApi(listener, getInstance as RxAppCompatActivity))
    }

    private fun initRecycleP() {
        val rightText = layoutInflater.inflate(R.layout.right_textview, null) as TextView
        rightText.text = "管理"
        rightText.setTextColor(ContextCompat.getColor(getInstance, R.color.color_ffb30f))
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height. The params are passed to
        // addView because the view was inflated without a parent.
        val layoutParams = RelativeLayout.LayoutParams(-2, -1)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = DensityUtil.dip2px(getInstance, 15f)
        rightView.addView(rightText, layoutParams)
        rightText.setOnClickListener {
            KeyBoardUtil.closeKeybord(getInstance)
            ManagerStartAc.toInvoiceTemplate(getInstance)
        }
        //recycleView
        rv_invoice_detail.layoutManager = LinearLayoutManager(getInstance)
        val lineNormalDecoration = SpaceItemDecoration(UIUtil.dipToPixels(getInstance, 1))
        rv_invoice_detail.addItemDecoration(lineNormalDecoration)
        adapter = InvoiceSelectAdapter(getInstance, list)
        rv_invoice_detail.adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            // A saved title is returned at once with no server call. A saved type of "1" maps to
            // result type "2" and anything else to "3", the same "2"/"3" split the submit button
            // uses for regular versus the other type.
            override fun onClick(position: Int) {
                val intent = Intent().apply {
                    putExtra("isPerson", false)
                    putExtra("type", if (list[position].type.equals("1", false)) "2" else "3")
                    putExtra("content", list[position].company_name)
                    putExtra("invoiceId", list[position].id)
                }
                setResult(564, intent)
                finish()
            }
        })
        // The radios are set before their listeners are attached further down, so no listener
        // fires here; the visibility and enablement they would apply are done by hand instead.
        if (isPerson) {
            rb_type_person.isChecked = true
            ll_add_select_invoice.visibility = View.GONE
            cb_invoice_default.visibility = View.GONE
            tv_select_invoice.text = "使用此抬头"
            tv_select_invoice.isEnabled = true
            ll_protocol_add_invoice.visibility = View.GONE
            if (TextUtils.equals(invoice_status, "2")) {
                rb_type_company.visibility = View.GONE
                rb_type_dianzi.isChecked = true
                // Switching to paper then brings company back unchecked, so person stays.
                isCompanyChecked = false
            }
        }

        // Covers null and values other than "1" and "2", which the when leaves untouched. For
        // example, show_status "3" is hidden here and skipped by the when.
        rb_type_dianzi.visibility = if (TextUtils.equals(show_status, "1")) View.VISIBLE else View.GONE
        when (show_status) {
            "1" -> {
                rb_type_dianzi.visibility = View.VISIBLE
                if (!isAllowEleInvoice) {
                    rb_type_dianzi.visibility = View.GONE
                    rbTypeDianziUnuse.visibility = View.VISIBLE
                }
            }
            "2" -> rb_type_dianzi.visibility = View.GONE
        }
        rbTypeDianziUnuse.setOnClickListener {
            Ts.s("本单存在不支持开电子发票商品")
        }
        // Choosing electronic saves the company state, hides the company radio and forces person.
        // When that is a change, it fires the rg_type_invoice listener, which reconfigures the
        // form for a personal title.
        rg_type_pager.setOnCheckedChangeListener { _, checkedId ->
            KeyBoardUtil.closeKeybord(getInstance)
            if (checkedId == rb_type_pager.id) {
                rb_type_company.visibility = View.VISIBLE
                // With isCompanyChecked false this sets nothing, so the person radio checked on
                // the electronic path stays selected.
                rb_type_company.isChecked = isCompanyChecked
            } else if (checkedId == rb_type_dianzi.id) {
                isCompanyChecked = rb_type_company.isChecked
                rb_type_company.visibility = View.GONE
                rb_type_person.isChecked = true
            }
        }
        // The regular type hides the extra fields and the protocol row and needs only name and
        // taxpayer number. The other type needs all six fields plus agreement.
        rg_type_add_invoice.setOnCheckedChangeListener { _, checkedId ->
            KeyBoardUtil.closeKeybord(getInstance)
            ll_zeng_add_invoice.visibility = if (checkedId == rb_type_normal.id) View.GONE else View.VISIBLE
            ll_protocol_add_invoice.visibility = if (checkedId != rb_type_normal.id) View.VISIBLE else View.GONE
            if (checkedId == rb_type_normal.id) {
                tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum
            } else {
                // Example: all six fields filled but the protocol unchecked gives false, so submit
                // stays disabled.
                tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }
        }
        rg_type_invoice.setOnCheckedChangeListener { _, checkedId ->
            KeyBoardUtil.closeKeybord(getInstance)
            // The person radio hides the company form and default checkbox; company shows them and
            // picks its enablement rule from the current type radio.
            ll_add_select_invoice.visibility = if (checkedId == rb_type_person.id) View.GONE else View.VISIBLE
            cb_invoice_default.visibility = if (checkedId == rb_type_person.id) View.GONE else View.VISIBLE
            tv_select_invoice.text = if (checkedId == rb_type_person.id) "使用此抬头" else "添加并使用新抬头"
            // A personal title bypasses every field check, so submit is always enabled.
            if (checkedId == rb_type_person.id) { //选中个人 拉倒
                tv_select_invoice.isEnabled = true
                ll_protocol_add_invoice.visibility = View.GONE
            } else
                if (rb_type_normal.isChecked) {
                    tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum
                    ll_protocol_add_invoice.visibility = View.GONE
                } else {
                    tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
                    ll_protocol_add_invoice.visibility = View.VISIBLE
                }

        }
        cb_protocol_add_invoice.setOnCheckedChangeListener { _, isChecked ->
            isReadProtocol = isChecked
            tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
        }
        // An empty click listener makes this view consume taps, so they do not reach views
        // underneath it.
        ll_no_click.setOnClickListener { }
        et_company_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The name and number watchers choose the rule from the current type radio. The
                // four extra-field watchers below always apply the full seven-flag rule, whatever
                // the type radio.
                isCompanyName = et_company_name.text.toString().trim().isNotEmpty()
                if (rb_type_normal.isChecked) {
                    tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum
                } else {
                    tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_company_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isRecognitionNum = et_company_num.text.toString().trim().isNotEmpty()
                if (rb_type_normal.isChecked) {
                    tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum
                } else {
                    tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        et_company_address.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trimming means a field holding only spaces counts as empty.
                isRegAddress = et_company_address.text.toString().trim().isNotEmpty()
                tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_company_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isRegPhone = et_company_phone.text.toString().trim().isNotEmpty()
                tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_company_bank.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isBankName = et_company_bank.text.toString().trim().isNotEmpty()
                tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_company_bank_acc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isBankAcc = et_company_bank_acc.text.toString().trim().isNotEmpty()
                tv_select_invoice.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The personal path returns immediately without a network call. The company path posts
        // AddInvoiceApi and returns only from the success callback.
        tv_select_invoice.setOnClickListener {
            KeyBoardUtil.closeKeybord(getInstance)
            val intent = Intent()
            if (rb_type_person.isChecked) {
                content = "个人"
                invoiceId = ""
                intent.putExtra("content", content)
                intent.putExtra("invoiceId", invoiceId)
                intent.putExtra("isPerson", rb_type_person.isChecked)
                intent.putExtra("type", if (rb_type_normal.isChecked) "2" else "3")
                // invoice_status is only put on the personal result; the company result omits it.
                intent.putExtra("invoice_status", if (rb_type_pager.isChecked) "1" else "2")
                setResult(564, intent)
                finish()
                return@setOnClickListener
            }
            val listener = object : HttpOnNextListener<InvoiceEntity>() {
                override fun onNext(t: InvoiceEntity?) {
                    if (t != null) {
                        // The name is re-read from the field when the response arrives, not copied
                        // at submit time.
                        content = et_company_name.text.toString().trim()
                        invoiceId = t.id!!
                        intent.putExtra("content", content)
                        intent.putExtra("invoiceId", invoiceId)
                        intent.putExtra("isPerson", rb_type_person.isChecked)
                        intent.putExtra("type", if (rb_type_normal.isChecked) "2" else "3")

                        // A null response sets no result and keeps the screen open, so the user
                        // can submit again.
                        setResult(564, intent)
                        finish()
                    }
                }
            }
            val api = AddInvoiceApi(listener, getInstance as RxAppCompatActivity)
            if (invoiceId.isNotEmpty())
                api.id = invoiceId
            api.company_name = et_company_name.text.toString().trim()
            api.taxpayer_no = et_company_num.text.toString().trim()
            // The four registration fields are sent only when the non-regular radio is checked, so
            // in regular mode any text typed in them is ignored.
            if (rb_type_zeng.isChecked) {
                api.register_address = et_company_address.text.toString().trim()
                api.register_mobile = et_company_phone.text.toString().trim()
                api.account_bank = et_company_bank.text.toString().trim()
                api.account_bank_no = et_company_bank_acc.text.toString().trim()
            }
            // fapiao_type is "1" for regular and "2" otherwise; is_default is "1" when the
            // checkbox is ticked and "2" otherwise.
            api.fapiao_type = if (rb_type_normal.isChecked) "1" else "2"
            api.is_default = if (cb_invoice_default.isChecked) "1" else "2"
            HttpPHPGFManager.getInstance().doHttpDeal(api)
        }

        tv_invoice_protocol.setOnClickListener {
            // Opens the protocol page in the in-app page screen, using the confirmation-letter
            // text as its title.
            ManagerStartAc.toStoreIntroductionEditAc(getInstance, "https://m.shop.example/Order/sure?isInApp=1",
                    "增值税发票确认书")
        }
    }

    override fun initEvent() {
        super.initEvent()
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so later
        // events never reach its views. Every event other than AddInvoiceEvent is ignored.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(object : Action1<Any?> {
            override fun call(obj: Any?) {
                when (obj) {
                    is AddInvoiceEvent -> getInvoiceList()
                    else -> {
                    }
                }
            }

        })
    }
}
