/*
 * Lets the user give balance to another account. getPayInfo has two roles. With a null type it
 * fetches and shows the giftable balance and the pending amount. With any other type it posts the
 * recipient, amount, note and type "second" as the gift itself, then closes the screen on success.
 * The recipient is typed in or picked from SelectHoneyCombFriendActivity; a pick stores a display
 * string in jsonStr and a phone value in userNmae, flagged by hasUserName. A debounced watcher
 * drops the pick when the text changes. Status 3 offers real-name authentication, and the rules
 * link shows the gift rules in a dialog.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fc.entity.ChangeMoneyRuleEntity;
import com.fl.activity.R;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.ixsavo.api.mine.PresentRuleApi;
import com.ixsavo.api.order.GiveFeeMoneyApi;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.http.HttpResponsBodyManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.BaseConfig;
import com.ui.adapter.CommonAdapterPR;
import com.ui.adapter.SpaceItemDecoration;
import com.ui.adapter.ViewFmHolder;
import com.util.FyUtil;
import com.util.KeyBoardUtil;
import com.util.StrUtil;
import com.util.UIUtil;
import com.util.WorksSizeCheckUtil;
import com.widget.Dialog.MyCustomDialog;
import com.widget.Dialog.RuleDialog;
import com.widget.Ts;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 *赠送小蜜
 **/
public class GiveFeeMoneyActivity extends BaseActivity {
    @BindView(R.id.txt_feemoney)
    TextView txt_feemoney;//可赠送小蜜
    @BindView(R.id.txt_account_money)
    TextView txt_account_money;//正在入账
    @BindView(R.id.edtxt_other_number)
    EditText edtxt_other_number;//小蜜号
    @BindView(R.id.edtxt_feemoney_num)
    EditText edtxt_feemoney_num;//赠送数量
    @BindView(R.id.edtxt_remarks)
    EditText edtxt_remarks;//留言
    @BindView(R.id.tv_look_rules)
    TextView tv_look_rules;
    @BindView(R.id.btn_give)
    Button btn_give;//赠送

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_give_feemoney);
        setTitle("赠送蜜汁");
        // A null type makes getPayInfo only load and display balances, sending no gift.
        getPayInfo(null);
        setBGColor("#fff6f6f6");
        monitorEdit();
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyBoardUtil.closeKeybord(GiveFeeMoneyActivity.this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Events pass only after 400 ms without typing. If a friend was picked and the text no
        // longer equals jsonStr, the pick is dropped and the field emptied, so a picked entry
        // cannot be partly edited. The empty text set here fires again with hasUserName already
        // false, so nothing loops.
        RxTextView.textChangeEvents(edtxt_other_number)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        String s = textViewTextChangeEvent.text().toString();
                        if (hasUserName && !TextUtils.equals(s, jsonStr)) {
                            hasUserName = false;
                            edtxt_other_number.setText("");
                        }
                    }
                });
    }

    private void monitorEdit() {
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.textChangeListener(btn_give);
        listener.addAllEditText(edtxt_other_number, edtxt_feemoney_num);
        // btn_give is selected only while both the recipient field and the amount field have
        // content.
        WorksSizeCheckUtil.setChangeListener(isHasContent -> btn_give.setSelected(isHasContent));
    }

    @OnClick({R.id.btn_give, R.id.btn_myfeecomb, R.id.tv_look_rules})
    public void viewClick(View v) {
        if (clickUtil.check(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.btn_give:
                // Only the exact text "0.00" blocks the gift; that text is what getPayInfo shows
                // for a missing balance.
                if (txt_feemoney.getText().toString().trim().equals("0.00")) {
                    Ts.s(this, "蜜汁为0时不能赠送，请充值").show();
                    break;
                }
                // Any non-null type means send; the string itself is never sent, since the request
                // type is fixed to "second".
                getPayInfo("xxxx");
                break;
            case R.id.btn_myfeecomb://查看小蜜好友
                // Stored so onActivityResult can match request code 0 to this picker launch.
                requestCode = 0;
                Intent intent = new Intent(getInstance, SelectHoneyCombFriendActivity.class);
                intent.putExtra("select_feefriend", BaseConfig.SELECTFRIEND);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.tv_look_rules:
                doRuleApi();
                break;
        }
    }

    /**
     * 赠送规则
     */
    private void doRuleApi() {
        PresentRuleApi ruleApi = new PresentRuleApi(new HttpOnNextListener<ChangeMoneyRuleEntity>() {
            @Override
            public void onNext(ChangeMoneyRuleEntity changeMoneyRuleEntity) {
                setRuleDialogData(changeMoneyRuleEntity);
            }
        }, getInstance);
        HttpPHPGFManager.getInstance().doHttpDeal(ruleApi);
    }

    /**
     * Builds four sections from the entity and hides each list section that is null or empty. A
     * null entity shows no dialog.
     */
    private void setRuleDialogData(ChangeMoneyRuleEntity changeMoneyRuleEntity) {
        if (changeMoneyRuleEntity != null) {
            View contentLayout = LayoutInflater.from(getInstance).inflate(R.layout.dialog_small_money_rule_layout, null);
            RecyclerView rcRule = contentLayout.findViewById(R.id.rcRule);
            TextView tvMessage = contentLayout.findViewById(R.id.tvMessage);
            TextView tvMessageTR = contentLayout.findViewById(R.id.tvMessageTR);
            TextView tvSupplement = contentLayout.findViewById(R.id.tvSupplement);

            List<String> oneStr = changeMoneyRuleEntity.getRule_one();
            // Every line but the last gets a number and a newline; for ["a","b","c"] tvMessage
            // reads "1、a\n2、b\nc".
            if (oneStr != null && oneStr.size() > 0) {
                for (int i = 0; i < oneStr.size(); i++) {
                    if (i < oneStr.size() - 1) {
                        tvMessage.append((i + 1) + "、" + oneStr.get(i) + "\n");
                    } else {
                        tvMessage.append(oneStr.get(i));
                    }
                }
            }
            List<String> twoStr = changeMoneyRuleEntity.getRule_two();
            // Second rule list is shown one string per row, with spacing taken from the x5
            // dimension.
            if (twoStr != null && twoStr.size() > 0) {
                rcRule.setVisibility(View.VISIBLE);
                rcRule.setLayoutManager(new LinearLayoutManager(getInstance));
                int sapcingT = getResources().getDimensionPixelSize(R.dimen.x5);
                rcRule.addItemDecoration(new SpaceItemDecoration(sapcingT));
                rcRule.setAdapter(new CommonAdapterPR<String>(getInstance, R.layout.item_change_money_rules, twoStr) {
                    @Override
                    public void convert(ViewFmHolder holder, String o, int position) {
                        TextView tvRuleDetailes = holder.getView(R.id.tvRuleDetailes);
                        tvRuleDetailes.setText(o);
                    }
                });
            } else {
                rcRule.setVisibility(View.GONE);
            }

            List<String> threeStr = changeMoneyRuleEntity.getRule_three();
            int count = 0;
            if (oneStr != null && oneStr.size() > 0) {
                count = oneStr.size() + 1;
            }
            // Third list is newline-joined with no trailing newline and no numbering; remarks
            // instead end every line, the last one included, with a newline.
            if (threeStr != null && threeStr.size() > 0) {
                tvMessageTR.setVisibility(View.VISIBLE);
                for (int i = 0; i < threeStr.size(); i++) {
                    if (i < threeStr.size() - 1) {
                        tvMessageTR.append(threeStr.get(i) + "\n");
                    } else {
                        tvMessageTR.append(threeStr.get(i));
                    }
                }
            } else {
                tvMessageTR.setVisibility(View.GONE);
            }

            List<String> remarksStr = changeMoneyRuleEntity.getRule_remarks();
            if (remarksStr != null && remarksStr.size() > 0) {
                tvSupplement.setVisibility(View.VISIBLE);
                for (int i = 0; i < remarksStr.size(); i++) {
                    tvSupplement.append(remarksStr.get(i) + "\n");
                }
            } else {
                tvSupplement.setVisibility(View.GONE);
            }
            RuleDialog ruleDialog = new RuleDialog(getInstance);
            ruleDialog.setTitleText("赠送规则");
            ruleDialog.setContentView(contentLayout);
            ruleDialog.setNegativeButtonText("我知道了");
            ruleDialog.setNegativeClick(v1 -> {
                if (ruleDialog != null)
                    ruleDialog.dismiss();

            });
            AlertDialog dialog = ruleDialog.showView();
            // The dialog closes only through its button, not by touching outside it.
            dialog.setCanceledOnTouchOutside(false);


        }


    }

    /**
     * Display text the friend picker returns under "result"; the watcher compares field text to
     * it.
     */
    private String jsonStr;
    /**
     * Value from the picker's "telephone" extra; sent as the friend name instead of the field text
     * while hasUserName is true.
     */
    private String userNmae;
    private int requestCode;

    public void getPayInfo(final String type) {

        GiveFeeMoneyApi api = new GiveFeeMoneyApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody resultstr) {
                try {
                    // Read the body once; a missing "status" becomes -1 and falls to the error
                    // toast.
                    JSONObject json = new JSONObject(resultstr.string().toString());
                    int status = json.optInt("status", -1);
                    if (status == 0) {
                        if (type == null) {
                            // If "result" is absent, json1 is null and the exception is caught
                            // below, so the labels keep their previous text.
                            JSONObject json1 = json.optJSONObject("result");
                            String fee_money_num = json1.optString("fee_money_num");
                            txt_feemoney.setText(StrUtil.isVoid(fee_money_num) ? fee_money_num : "0.00");
                            // A JSON null comes back from optString as the text "null", which this
                            // hint turns into 0.00.
                            edtxt_feemoney_num.setHint("最多可赠送" + (fee_money_num.equals("null") ? "0.00" : fee_money_num));
                            String fee_money_arrival_num = json1.optString("fee_money_arrival_num");
                            // The pending amount is parsed to a double and formatted by FyUtil
                            // before being shown with a leading "+".
                            String feeHint = FyUtil.qianweifengeNoAndNoPoint(UIUtil.StringToDouble(fee_money_arrival_num));
                            txt_account_money.setText("+" + feeHint + "入账中，不可用");

                        } else {
                            // Status 0 on a gift request: show the server message and close the
                            // screen.
                            Ts.s("" + json.optString("msg"));
                            finish();
                        }
                    } else if (status == 3) {
                        // Status 3 leads to the authentication prompt rather than a plain toast.
                        showAuthDialog("" + json.optString("msg"));
                    } else {
                        Ts.s("" + json.optString("msg", "访问失败"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this);

        if (type != null) {
            // A picked friend sends userNmae; otherwise whatever is typed in the field is sent.
            if (!hasUserName) {
                api.setFriendName("" + edtxt_other_number.getText().toString());
            } else {
                api.setFriendName(userNmae);
            }
            api.setNote("" + edtxt_remarks.getText().toString());
            api.setNum("" + edtxt_feemoney_num.getText().toString());
            api.setType("second");
        }
        HttpResponsBodyManager.getInstance().doHttpDeal(api);

    }

    private void showAuthDialog(String content) {
        final MyCustomDialog dialog = new MyCustomDialog(getInstance);
        dialog.setTitleText("提示");
        dialog.setContentText(content);
        dialog.setPositiveButtonText("我知道了");
        dialog.setNegativeButtonText("立即实名认证");
        // The negative button opens AuthenticationSelectActivity; the positive one only closes the
        // dialog.
        dialog.setNegativeClick(v -> {
            dialog.dismiss();
            getInstance.startActivity(new Intent(getInstance, AuthenticationSelectActivity.class));
        });
        dialog.setPositiveClick(v -> dialog.dismiss());
        final AlertDialog alertDialog = dialog.showView();
        if (null != alertDialog) {
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 marks a selection. The picker must return an Intent with both "result" and
        // "telephone" extras, because data and jsonStr are used directly.
        if (requestCode == 0 && resultCode == 2) {
            jsonStr = data.getStringExtra("result");
            userNmae = data.getStringExtra("telephone");
            hasUserName = true;
            // The watcher then sees text equal to jsonStr and keeps the pick; the cursor moves to
            // the end.
            edtxt_other_number.setText(jsonStr);
            edtxt_other_number.setSelection(jsonStr.length());
        }
    }

    /**
     * True from a friend pick until the watcher sees the recipient text change.
     */
    private boolean hasUserName = false;

    @Override
    public int[] hideSoftByEditViewIds() {
        // Fields whose taps are tied to soft-keyboard hiding in BaseActivity.
        return new int[]{R.id.edtxt_other_number, R.id.edtxt_feemoney_num, R.id.edtxt_remarks};
    }
}
