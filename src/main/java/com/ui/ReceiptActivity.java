/*
 * Lets the user choose a personal or company invoice header, enter the company name and tax number
 * when needed, and pick an invoice content option. checkIntent reads the incoming choices and mode
 * from the intent; initView builds the screen and loadView restores those choices into the
 * checkboxes and fields. On confirm, any visible company field must be non-empty. Only in the
 * address-selection mode is the choice packed into an InvoiceHeaderInfo JSON string plus separate
 * extras and returned with result code 0x234; otherwise the page just closes.
 */
package com.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.fl.activity.R;
import com.model.order.InvoiceHeaderInfo;
import com.ui.adapter.BaseConfig;
import com.util.GsonUtil;
import com.util.StrUtil;
import com.widget.Ts;

import java.util.List;

/**
 * 发票填写页面
 */
public class ReceiptActivity extends BaseActivity {
    /**
     * 操作类型
     **/
    private int doType = 0;
    /**
     * Position in receiptList of the chosen content option; the computer-accessories tap sets it
     * to 3, that view's place in the list.
     */
    private int selectIndex = 0;

    /**
     * Personal header when true; kept in step with the two checkboxes by viewClick and sent as
     * invoice_type "0", or "1" when false.
     */
    private boolean isPerson = true;

    /**
     * Filled on confirm with "个人" for a personal header or the trimmed company name, and used as
     * both title and content.
     */
    private String content;
    private String tax_number;

    /**
     * getStringExtra returns null for a missing extra, so after checkIntent these can be null
     * rather than the empty defaults.
     */
    private String resultjson = "";
    private String company_name = "";
    private String duty_number = "";
    private String invoice_content = "";

    @BindView(R.id.et_company_head)
    EditText et_company_head;

    @BindView(R.id.et_tax_number)
    EditText et_tax_number;

    @BindView(R.id.radio_select_person)
    CheckBox radio_select_person;

    @BindView(R.id.radio_select_company)
    CheckBox radio_select_company;

    // 按钮组
    @BindViews({R.id.rb_details, R.id.rb_supplies, R.id.rb_office, R.id.rb_computer_acce})
    List<CheckBox> receiptList;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Only this make_receipt value switches to SELECTADDRESS, the one mode in which confirming
        // returns a result.
        if (intent.getIntExtra("make_receipt", 0) == 0x08) {
            doType = BaseConfig.SELECTADDRESS;
        }
        isPerson = intent.getBooleanExtra("isPerson", true);
        content = intent.getStringExtra("content");
        selectIndex = intent.getIntExtra("selectIndex", 0);
        resultjson = intent.getStringExtra("resultjson");
        company_name = intent.getStringExtra("company_name");
        duty_number = intent.getStringExtra("duty_number");
        invoice_content = intent.getStringExtra("invoice_content");
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("发票信息");
        setContentView(R.layout.activity_receipt);
        // The listener is attached before loadView so that checking the company box there, when
        // that changes its state, shows the company fields.
        monitorRadioButton();
        loadView();
    }

    public void loadView() {
        radio_select_person.setChecked(isPerson);
        radio_select_company.setChecked(!isPerson);
        if (!isPerson) {
            // When StrUtil.isVoid(company_name) returns true, the saved name is restored and the
            // cursor placed after its last character.
            if (StrUtil.isVoid(company_name)) {
                et_company_head.setText(company_name);
                et_company_head.setSelection(company_name.length());
            }
            if (StrUtil.isVoid(duty_number)) {
                et_tax_number.setText(duty_number);
                et_tax_number.setSelection(duty_number.length());
            }
        }
        // The first option, rb_details, is checked exactly when StrUtil.isVoid(invoice_content)
        // returns true.
        if (StrUtil.isVoid(invoice_content)) {
            receiptList.get(0).setChecked(true);
        } else {
            receiptList.get(0).setChecked(false);
        }
    }

    private void monitorRadioButton() {
        // Both company inputs are shown or hidden with the company box; btn_sure checks only
        // visible inputs, so unchecking the box also skips those checks.
        radio_select_company.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                et_company_head.setVisibility(isChecked ? View.VISIBLE : View
                        .GONE);
                et_tax_number.setVisibility(isChecked ? View.VISIBLE : View
                        .GONE);
            }
        });
    }

    @OnClick({R.id.rb_computer_acce, R.id.radio_select_person, R.id
            .radio_select_company, R.id.btn_sure})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.radio_select_person:
                // The two checkboxes act as a radio pair: each tap forces one checked and the
                // other unchecked, so tapping an already checked box leaves it checked.
                isPerson = true;
                radio_select_person.setChecked(isPerson);
                radio_select_company.setChecked(!isPerson);
                break;
            case R.id.radio_select_company:
                isPerson = false;
                radio_select_person.setChecked(isPerson);
                radio_select_company.setChecked(!isPerson);
                break;
            case R.id.rb_computer_acce:
                // Unchecks every option, then checks index 3; the other three boxes are not in the
                // OnClick list, so they toggle on their own.
                selectIndex = 3;
                for (CheckBox radioButton : receiptList) {
                    radioButton.setChecked(false);
                }
                receiptList.get(selectIndex).setChecked(true);
                break;
            case R.id.btn_sure:
                // The header is checked before the tax number, so with both empty only the header
                // prompt shows.
                if (et_company_head.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_company_head.getText().toString())) {
                    Ts.s("请输入发票抬头");
                    return;
                }
                if (et_tax_number.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_tax_number
                        .getText().toString())) {
                    Ts.s("请输入纳税人识别号");
                    return;
                }
                if (doType == BaseConfig.SELECTADDRESS) {
                    Intent intent = new Intent();
                    // The person case uses the fixed header text "个人" and an empty tax number.
                    if (radio_select_person != null && radio_select_person.isChecked()) {
                        content = "个人";
                        tax_number = "";
                    } else {
                        content = et_company_head.getText().toString().trim();
                        tax_number = et_tax_number.getText().toString().trim();
                    }
                    InvoiceHeaderInfo invoiceHeaderInfo = new InvoiceHeaderInfo();
                    invoiceHeaderInfo.setInvoice_title(content);
                    invoiceHeaderInfo.setInvoice_type(isPerson ? "0" : "1");
                    invoiceHeaderInfo.setInvoice_content(content);
                    invoiceHeaderInfo.setTax_number(tax_number);
                    invoiceHeaderInfo.setIs_invoice("1");
                    invoiceHeaderInfo.setType("2");
                    // The JSON copy and the separate extras carry the same header and tax number;
                    // tax_content is "明细" only when the first option is checked, otherwise empty.
                    intent.putExtra("result", "" + GsonUtil.toJson(invoiceHeaderInfo));

                    intent.putExtra("isPerson", isPerson);
                    intent.putExtra("content", content);
                    intent.putExtra("tax_number", tax_number);
                    String isCheckDetailed = "";
                    if (receiptList.get(0).isChecked()) {
                        isCheckDetailed = "明细";
                    }
                    intent.putExtra("tax_content", isCheckDetailed);

                    // The caller has to match on this result code, 0x234.
                    setResult(0x234, intent);
                    finish();
                }
                // In other modes the page closes without setting a result.
                finish();
                break;
            default:
                break;
        }
    }
}
