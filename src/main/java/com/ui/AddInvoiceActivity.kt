/*
 * Activity form that creates a new invoice template or edits an existing one. checkIntent reads
 * the template id, initView sets the layout and attaches every listener, and initData then loads
 * the saved template (edit mode only) and the switch that decides whether the second type may be
 * chosen. Seven boolean flags record which required inputs are filled. Each listener recomputes
 * the submit button's enabled state from them: the normal type needs only company name and
 * taxpayer number, the other type needs all six fields plus the protocol checkbox. Submit sends
 * everything through AddInvoiceApi, broadcasts AddInvoiceEvent on success and closes.
 */
package com.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.ManagerStartAc
import com.event.AddInvoiceEvent
import com.fl.activity.R
import com.model.order.InvoiceEntity
import com.model.order.InvoiceSwitchEntity
import com.ixsavo.api.mine.AddInvoiceApi
import com.ixsavo.api.mine.GetInvoiceDetailApi
import com.ixsavo.api.mine.GetInvoiceSwitchApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.KeyBoardUtil
import com.util.RxBus

/**
 * 新增/修改发票模版
 */
class AddInvoiceActivity : BaseActivity() {

    /**
     * Each flag is true when its field holds non-blank text after trimming; the submit button's
     * enabled state is computed from these flags alone, never from the fields directly.
     */
    private var isCompanyName = false
    private var isRecognitionNum = false
    private var isRegAddress = false
    private var isRegPhone = false
    private var isBankName = false
    private var isBankAcc = false
    /**
     * Mirrors the protocol checkbox; it is only counted in the rule used when the normal type is
     * not selected.
     */
    private var isReadProtocol = false

    /**
     * Empty means create mode; a non-empty id means edit mode, where the template is loaded first
     * and the id is sent back on submit.
     */
    private var invoiceId: String = ""

    /**
     * Reads the extra from getIntent() rather than the parameter; a missing extra becomes "" so
     * create mode is the fallback, and the check never rejects.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        invoiceId = getIntent().getStringExtra("invoice_id") ?: ""
        return true
    }

    /**
     * The layout must be set before any findViewById. The normal type is checked before
     * setListener attaches the RadioGroup listener, so that listener does not fire for this
     * default.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_add_invoice)
        setTitle("发票模版")
        val rbNormal = findViewById<RadioButton>(R.id.rb_type_normal)
        rbNormal.isChecked = true
        setListener()
    }

    /**
     * The detail request runs only in edit mode; the switch request runs every time.
     */
    override fun initData() {
        super.initData()
        if (invoiceId.length > 0) getInvoiceDetail()
        getInvoiceSwitch()
    }

    /**
     * 获取增票资质开关
     */
    private fun getInvoiceSwitch(){
        // A value of "2" in allow_fapiao_template hides the zeng type button, and any other value,
        // null included, shows it. A null response leaves the button as it is.
        val invoiceSwitchListener = object : HttpOnNextListener<InvoiceSwitchEntity>() {
            override fun onNext(t: InvoiceSwitchEntity?) {
                if(t!=null){
                    findViewById<RadioButton>(R.id.rb_type_zeng).visibility = if(TextUtils.equals(t.allow_fapiao_template,"2")) View.GONE else View.VISIBLE
                }
            }
        }
        // doHttpDeal runs the request and hands the parsed result to the listener's onNext.
        HttpPHPGFManager.getInstance().doHttpDeal(GetInvoiceSwitchApi(invoiceSwitchListener, getInstance as RxAppCompatActivity))
    }

    /**
     * Loads the saved template for invoiceId and fills the form with it; a null result leaves the
     * form empty.
     */
    private fun getInvoiceDetail() {
        val invoiceDetailListener = object : HttpOnNextListener<InvoiceEntity>() {
            override fun onNext(t: InvoiceEntity?) {
                if (t != null) {
                    updateView(t)
                }
            }
        }
        // The id must be set on the api object before it is handed to doHttpDeal.
        val detailApi = GetInvoiceDetailApi(invoiceDetailListener, getInstance as RxAppCompatActivity)
        detailApi.id = invoiceId
        HttpPHPGFManager.getInstance().doHttpDeal(detailApi)
    }

    /**
     * The text watchers are already attached when this runs, so each setText below also
     * re-evaluates its own flag and the button state from the text actually set. Checking a radio
     * button or the checkbox likewise fires their listeners.
     */
    private fun updateView(t: InvoiceEntity) {
        val tvSubmit = findViewById<TextView>(R.id.tv_submit)
        // Enabled up front; the listeners triggered further down may recompute this state.
        tvSubmit.isEnabled = true
        val etCompanyName = findViewById<EditText>(R.id.et_company_name)
        etCompanyName.setText(t.company_name)
        val etCompanyNum = findViewById<EditText>(R.id.et_company_num)
        etCompanyNum.setText(t.taxpayer_no)
        isCompanyName = true
        isRecognitionNum = true
        // Only type "1" maps to the normal button; every other type value is treated as the zeng
        // type.
        if (t.type == "1") {
            val rbNormal = findViewById<RadioButton>(R.id.rb_type_normal)
            rbNormal.isChecked = true
        } else {
            // Marks the five zeng-only inputs as filled before the fields are set. Checking rbZeng
            // then fires the RadioGroup listener, which shows the extra sections.
            isReadProtocol = true
            isRegPhone = true
            isRegAddress = true
            isBankName = true
            isBankAcc = true
            val rbZeng = findViewById<RadioButton>(R.id.rb_type_zeng)
            rbZeng.isChecked = true
            val cbProtocol = findViewById<CheckBox>(R.id.cb_protocol_add_invoice)
            cbProtocol.isChecked = true
            val etCompanyAddress = findViewById<EditText>(R.id.et_company_address)
            etCompanyAddress.setText(t.register_address)
            val etCompanyPhone = findViewById<EditText>(R.id.et_company_phone)
            etCompanyPhone.setText(t.register_mobile)
            val etCompanyBank = findViewById<EditText>(R.id.et_company_bank)
            etCompanyBank.setText(t.account_bank)
            val etCompanyBankAcc = findViewById<EditText>(R.id.et_company_bank_acc)
            etCompanyBankAcc.setText(t.account_bank_no)
        }
    }


    /**
     * Wires every control. The type listener and the name and taxpayer-number watchers choose the
     * rule from the selected type; the checkbox and the four zeng-field watchers always apply the
     * seven-flag rule.
     */
    private fun setListener() {

        // Opens the confirmation page in an in-app screen with a fixed address and title.
        val tvProtocol = findViewById<TextView>(R.id.tv_protocol)
        tvProtocol.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ManagerStartAc.toStoreIntroductionEditAc(getInstance as Context, "https://m.shop.example/Order/sure?isInApp=1", "增值税发票确认书")
            }
        })

        val tvSubmit = findViewById<TextView>(R.id.tv_submit)
        tvSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Hides the keyboard before sending. On a non-null result the event carries the
                // returned id to listeners and the screen closes; a null result keeps the screen
                // open.
                KeyBoardUtil.closeKeybord(getInstance as Activity)
                val addInvoiceListener = object : HttpOnNextListener<InvoiceEntity>() {
                    override fun onNext(t: InvoiceEntity?) {
                        if (t != null) {
                            RxBus.getInstance().post(AddInvoiceEvent("1", t.id, false))
                            finish()
                        }
                    }
                }
                val invoiceApi = AddInvoiceApi(addInvoiceListener, getInstance as RxAppCompatActivity)
                // In create mode the id is never assigned, so AddInvoiceApi keeps its own default.
                if (invoiceId.length > 0) invoiceApi.id = invoiceId
                val etCompanyName = findViewById<EditText>(R.id.et_company_name)
                invoiceApi.company_name = etCompanyName.text.toString().trim()
                val etCompanyNum = findViewById<EditText>(R.id.et_company_num)
                invoiceApi.taxpayer_no = etCompanyNum.text.toString().trim()
                val rbZeng = findViewById<RadioButton>(R.id.rb_type_zeng)
                // The four extra fields are read only for the zeng type; with the normal type they
                // stay unset even if text was typed earlier.
                if (rbZeng.isChecked) {
                    val etCompanyAddress = findViewById<EditText>(R.id.et_company_address)
                    invoiceApi.register_address = etCompanyAddress.text.toString().trim()
                    val etCompanyPhone = findViewById<EditText>(R.id.et_company_phone)
                    invoiceApi.register_mobile = etCompanyPhone.text.toString().trim()
                    val etCompanyBank = findViewById<EditText>(R.id.et_company_bank)
                    invoiceApi.account_bank = etCompanyBank.text.toString().trim()
                    val etCompanyBankAcc = findViewById<EditText>(R.id.et_company_bank_acc)
                    invoiceApi.account_bank_no = etCompanyBankAcc.text.toString().trim()
                }
                val rbNormal = findViewById<RadioButton>(R.id.rb_type_normal)
                // "1" for normal and "2" otherwise, the same coding that updateView reads back
                // from type.
                invoiceApi.fapiao_type = if (rbNormal.isChecked) "1" else "2"
                HttpPHPGFManager.getInstance().doHttpDeal(invoiceApi)
            }
        })

        // Always applies the full seven-flag rule, whichever type is selected.
        val cbProtocol = findViewById<CheckBox>(R.id.cb_protocol_add_invoice)
        cbProtocol.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isReadProtocol = isChecked
                val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                tvSubmit.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }
        })

        // Switching type shows or hides the zeng section and the protocol row, swaps the button
        // label and re-applies the matching rule. Example: with only name and taxpayer number
        // filled, choosing zeng disables submit, and switching back to normal enables it again.
        val rgType = findViewById<RadioGroup>(R.id.rg_type_add_invoice)
        rgType.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                KeyBoardUtil.closeKeybord(getInstance as Activity)
                // Both sections are hidden only when the normal button is the one checked.
                val llZeng = findViewById<LinearLayout>(R.id.ll_zeng_add_invoice)
                val rbType = findViewById<RadioButton>(R.id.rb_type_normal)
                llZeng.visibility = if (checkedId == rbType.id) View.GONE else View.VISIBLE
                val llProtocol = findViewById<LinearLayout>(R.id.ll_protocol_add_invoice)
                val rbType1 = findViewById<RadioButton>(R.id.rb_type_normal)
                llProtocol.visibility = if (checkedId == rbType1.id) View.GONE else View.VISIBLE
                val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                val rbType0 = findViewById<RadioButton>(R.id.rb_type_normal)
                // The normal type shows a confirm label; the other type shows a submit-for-review
                // label.
                tvSubmit.text = if (checkedId == rbType0.id) "确定" else "提交审核"
                val rbType2 = findViewById<RadioButton>(R.id.rb_type_normal)
                // Same comparison as above; it selects the two-flag rule for the normal type and
                // the seven-flag rule otherwise.
                if (checkedId == rbType2.id) {
                    val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                    tvSubmit.isEnabled = isCompanyName && isRecognitionNum
                } else {
                    val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                    tvSubmit.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
                }
            }
        })

        // Trimming means whitespace-only input counts as empty. Example: "  " gives length 0, so
        // isCompanyName is false and submit is disabled under either rule.
        val etCompanyName = findViewById<EditText>(R.id.et_company_name)
        etCompanyName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val etCompanyName = findViewById<EditText>(R.id.et_company_name)
                isCompanyName = etCompanyName.text.toString().trim().length > 0
                val rbType = findViewById<RadioButton>(R.id.rb_type_normal)
                // The rule follows the selected type, so the same name edit can enable submit for
                // the normal type but not for the other.
                if (rbType.isChecked) {
                    val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                    tvSubmit.isEnabled = isCompanyName && isRecognitionNum
                } else {
                    val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                    tvSubmit.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        // Same pattern as the name watcher, applied to the taxpayer number and isRecognitionNum.
        val etCompanyNum = findViewById<EditText>(R.id.et_company_num)
        etCompanyNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val etCompanyNum = findViewById<EditText>(R.id.et_company_num)
                // Example: " 123 " trims to "123", length 3, so the flag becomes true.
                isRecognitionNum = etCompanyNum.text.toString().trim().length > 0
                val rbType = findViewById<RadioButton>(R.id.rb_type_normal)
                if (rbType.isChecked) {
                    val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                    tvSubmit.isEnabled = isCompanyName && isRecognitionNum
                } else {
                    val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                    tvSubmit.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        // This and the next three watchers set one zeng-only flag each and always apply the
        // seven-flag rule, without checking the selected type.
        val etCompanyAddress = findViewById<EditText>(R.id.et_company_address)
        etCompanyAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val etCompanyAddress = findViewById<EditText>(R.id.et_company_address)
                // Whitespace-only text counts as empty here as well.
                isRegAddress = etCompanyAddress.text.toString().trim().length > 0
                val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                tvSubmit.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        // Tracks the registered phone; it follows the same trimming and rule as the address
        // watcher.
        val etCompanyPhone = findViewById<EditText>(R.id.et_company_phone)
        etCompanyPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val etCompanyPhone = findViewById<EditText>(R.id.et_company_phone)
                isRegPhone = etCompanyPhone.text.toString().trim().length > 0
                val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                tvSubmit.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        // Tracks the bank name, with the same trimming and seven-flag rule.
        val etCompanyBank = findViewById<EditText>(R.id.et_company_bank)
        etCompanyBank.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val etCompanyBank = findViewById<EditText>(R.id.et_company_bank)
                isBankName = etCompanyBank.text.toString().trim().length > 0
                val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                tvSubmit.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        // Tracks the bank account number. It is the last of the six text flags, so all six plus
        // the protocol must be true before the other type can submit.
        val etCompanyBankAcc = findViewById<EditText>(R.id.et_company_bank_acc)
        etCompanyBankAcc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val etCompanyBankAcc = findViewById<EditText>(R.id.et_company_bank_acc)
                // An account number filled only with spaces still leaves isBankAcc false.
                isBankAcc = etCompanyBankAcc.text.toString().trim().length > 0
                val tvSubmit = findViewById<TextView>(R.id.tv_submit)
                tvSubmit.isEnabled = isCompanyName && isRecognitionNum && isRegAddress && isRegPhone && isBankName && isBankAcc && isReadProtocol
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }
}
