/*
 * Runs the withdrawal screen: it loads the wallet balance and bank cards, lets the user pick or
 * add a card and read the rules, and checks the typed amount before any request. A valid withdraw
 * tap goes through a chain of callbacks. checkAuth asks the server whether identity verification
 * is needed, then shows either the verification prompt or the pay password dialog. That dialog's
 * callback calls withdraw with the amount and password. balance and bankCard are the shared state:
 * the balance bounds the amount check, and the chosen card supplies the id sent with the
 * withdrawal.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.App;
import com.ManagerStartAc;
import com.fc.entity.ChangeMoneyRuleEntity;
import com.fc.remote.api.ChangeMoneyWithdrawalRuleApi;
import com.fl.activity.R;
import com.ixsavo.api.mine.BalanceWithdrawalsApi;
import com.ixsavo.api.mine.BankCardListApi;
import com.ixsavo.api.mine.GetWithDrawIsAuthApi;
import com.ixsavo.api.mine.UseWalletApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.http.HttpResponsBodyManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.listener.PasswordCheckResultListener;
import com.manager.CheckPayPasswordDialogManager;
import com.model.mine.BanckListModel;
import com.model.mine.WalletEntity;
import com.model.mine.WithDrawIsAuthEntity;
import com.ui.adapter.BaseConfig;
import com.util.CashierInputFilter;
import com.util.GsonUtil;
import com.util.UIUtil;
import com.widget.Dialog.MyCustomDialog;
import com.widget.Dialog.RuleDialog;
import com.widget.Ts;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 零钱提现: withdraws small change to one of the user's bank cards, after the real-name check and
 * the pay password.
 */
public class WithdrawalsMoneyActivity extends BaseActivity {
    TextView txt_feemoney;//可提现零钱
    TextView txt_account_money;
    EditText edtxt_other_number;//提现金额
    LinearLayout txt_add_banck_card;//选择银行卡
    LinearLayout llAnotherCharge;
    EditText edtxt_remarks;//备注
    TextView txt_banck_card;
    TextView tvRule;
    TextView tvLimitIllustrate;
    TextView tvAnotherCharge;
    TextView tvRealAccount;
    TextView tvEditBefore;
    Button btnWithdrawals;

    /**
     * Shown and compared against until the wallet reply replaces it; a reply with an empty balance
     * leaves it unchanged.
     */
    private String balance = "0.00";
    /**
     * Null until a card is loaded or picked. viewClick will not start a withdrawal while it is
     * null, which is what lets withdraw read its id.
     */
    private BanckListModel bankCard;
    /**
     * Kept so a dialog still on screen can be dismissed before a new one replaces it.
     */
    private CheckPayPasswordDialogManager payPwdDialog;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Accepts any intent; the screen reads no extras.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_withdrawals_money);
        // Binding has to follow setContentView so the inflated views exist when they are looked
        // up.
        ButterKnife.bind(this);
        setTitle("提现");
        setBGColor("#fff6f6f6");
        // setFilters replaces any filters the field already had, so CashierInputFilter alone
        // governs what can be typed.
        edtxt_other_number.setFilters(new android.text.InputFilter[]{new CashierInputFilter(10000000000.0)});
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The card list is also loaded again from onResume while no card is set.
        loadBalance();
        loadBankCards();
    }

    public void viewClick(View v) {
        // When clickUtil.check returns true for this id, the tap is ignored.
        if (clickUtil.check(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.rl_add_banck_card:
                // With no card yet, the user is sent to add one. Otherwise the card list opens for
                // choosing, and the pick comes back in onActivityResult.
                if (bankCard == null) {
                    ManagerStartAc.toBanckAddAc(getInstance);
                } else {
                    // The card list returns the picked card as JSON under "result", result code 2.
                    Intent intent = new Intent(getInstance, BanckListActivity.class);
                    intent.putExtra(BaseConfig.DOBANCK, BaseConfig.SELECTBANCK);
                    startActivityForResult(intent, BaseConfig.SELECTBANCK);
                }
                break;
            case R.id.tvRule:
                loadRules();
                break;
            case R.id.btn_withdrawals:
                // Checks run in order: an empty or non-positive amount, then an amount above
                // balance, then a missing card. Only the first failing check shows its message,
                // and checkAuth runs when all pass. For example, 50 against a balance of 30.00
                // stops at the second check.
                String amount = edtxt_other_number.getText().toString().trim();
                if (TextUtils.isEmpty(amount) || UIUtil.StringToDouble(amount) <= 0) {
                    Ts.s("请输入提现金额");
                } else if (UIUtil.StringToDouble(amount) > UIUtil.StringToDouble(balance)) {
                    Ts.s("可提现零钱不足");
                } else if (bankCard == null) {
                    Ts.s("请选择银行卡");
                } else {
                    checkAuth(amount);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A card added from here shows up once this screen is back in front.
        if (bankCard == null && txt_banck_card != null) {
            loadBankCards();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 2 and data from the SELECTBANCK request is used; anything else
        // keeps the current card.
        if (requestCode == BaseConfig.SELECTBANCK && resultCode == 2 && data != null) {
            BanckListModel card = GsonUtil.GsonToBean(data.getStringExtra("result"), BanckListModel.class);
            // When GsonToBean yields null, the current choice stays as it was.
            if (card != null) {
                showBankCard(card);
            }
        }
    }

    private void loadBalance() {
        UseWalletApi api = new UseWalletApi(new HttpOnNextListener<WalletEntity>() {
            @Override
            public void onNext(WalletEntity walletEntity) {
                // A missing or empty balance keeps the previous value, but the label and hint are
                // still rewritten with it.
                if (walletEntity != null && !TextUtils.isEmpty(walletEntity.getBalance())) {
                    balance = walletEntity.getBalance();
                }
                txt_feemoney.setText(balance);
                edtxt_other_number.setHint("最多可提现" + balance);
            }
        }, getInstance);
        // Requests identify the user by the App's stored user name and check code.
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void loadBankCards() {
        BankCardListApi api = new BankCardListApi(new HttpOnNextListener<List<BanckListModel>>() {
            @Override
            public void onNext(List<BanckListModel> cards) {
                // An empty list only changes the label. bankCard keeps whatever it held, so if
                // none was ever set, a withdraw tap still reports a missing card.
                if (cards == null || cards.isEmpty()) {
                    txt_banck_card.setText("添加银行卡");
                    return;
                }
                // The default card is taken first, else the first one listed.
                BanckListModel card = cards.get(0);
                for (BanckListModel c : cards) {
                    if (TextUtils.equals(c.is_default(), "1")) {
                        card = c;
                        break;
                    }
                }
                showBankCard(card);
            }
        }, getInstance);
        api.setUsername(App.Companion.getUserName());
        api.setCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void showBankCard(BanckListModel card) {
        bankCard = card;
        // A null account id is treated as empty. Ids longer than four characters are cut to their
        // last four, so "12345678" gives "5678", while "123" is shown whole.
        String account = card.getAccount_id() == null ? "" : card.getAccount_id();
        String tail = account.length() > 4 ? account.substring(account.length() - 4) : account;
        txt_banck_card.setText(card.getTitle() + "(尾号" + tail + ")");
    }

    /**
     * Large amounts need a verified identity; the server says whether this one does.
     */
    private void checkAuth(final String amount) {
        GetWithDrawIsAuthApi api = new GetWithDrawIsAuthApi(new HttpOnNextListener<WithDrawIsAuthEntity>() {
            @Override
            public void onNext(WithDrawIsAuthEntity entity) {
                // A null reply counts as no verification needed and goes straight to the pay
                // password.
                if (entity != null && entity.isNeedAuth()) {
                    showAuthDialog();
                } else {
                    showPayPassword(amount);
                }
            }
        }, getInstance);
        api.setUsername(App.Companion.getUserName());
        api.setCheck_code(App.Companion.getCheckCode());
        api.setAmount(amount);
        // Sent through HttpPHPGFManager rather than HttpManager, as the rules request is.
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    private void showAuthDialog() {
        final MyCustomDialog dialog = new MyCustomDialog(getInstance);
        dialog.setTitleText("提示");
        dialog.setContentText("提现前请先完成实名认证");
        dialog.setPositiveButtonText("我知道了");
        dialog.setNegativeButtonText("立即实名认证");
        // The negative button opens identity verification; the positive one only closes the
        // prompt.
        dialog.setNegativeClick(v -> {
            dialog.dismiss();
            startActivity(new Intent(getInstance, AuthenticationSelectActivity.class));
        });
        dialog.setPositiveClick(v -> dialog.dismiss());
        AlertDialog alertDialog = dialog.showView();
        // showView may return null, in which case outside taps keep their default behaviour.
        if (alertDialog != null) {
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The dialog checks the pay password with the server before handing it back.
     */
    private void showPayPassword(final String amount) {
        // Any pay password dialog still showing is closed first, so two are never stacked.
        if (payPwdDialog != null && payPwdDialog.isShowing()) {
            payPwdDialog.dismiss();
        }
        payPwdDialog = new CheckPayPasswordDialogManager(getInstance, 2, "¥" + amount, new PasswordCheckResultListener() {
            @Override
            public void checked(String payPwd) {
                // The withdrawal request starts only from this callback, with the amount captured
                // when the tap was validated.
                withdraw(amount, payPwd);
            }
        });
        payPwdDialog.show();
    }

    private void withdraw(String amount, String payPwd) {
        BalanceWithdrawalsApi api = new BalanceWithdrawalsApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    // body.string() reads the whole response. A body that is not JSON lands in the
                    // catch, and the screen stays open.
                    JSONObject json = new JSONObject(body.string());
                    Ts.s(json.optString("msg", "提现失败"));
                    // Status 0 is success and closes the screen. Any other status, or no status,
                    // only shows msg, which falls back to "提现失败".
                    if (json.optInt("status", -1) == 0) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, getInstance);
        api.setNum(amount);
        // bankCard is non-null here because viewClick refused to start without it.
        api.setCardId(bankCard.getId());
        // The remark goes out as typed, without trimming, and may be empty.
        api.setDescription(edtxt_remarks.getText().toString());
        api.setSecuritycode(payPwd);
        HttpResponsBodyManager.getInstance().doHttpDeal(api);
    }

    private void loadRules() {
        ChangeMoneyWithdrawalRuleApi api = new ChangeMoneyWithdrawalRuleApi(new HttpOnNextListener<ChangeMoneyRuleEntity>() {
            @Override
            public void onNext(ChangeMoneyRuleEntity rules) {
                // A null reply shows nothing.
                if (rules != null) {
                    showRules(rules);
                }
            }
        }, getInstance);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    private void showRules(ChangeMoneyRuleEntity rules) {
        View contentLayout = LayoutInflater.from(getInstance).inflate(R.layout.dialog_small_money_rule_layout, null);
        // rcRule is hidden, and the three text views are filled from rule_one, rule_three and
        // rule_remarks; only the first list is numbered.
        contentLayout.findViewById(R.id.rcRule).setVisibility(View.GONE);
        appendLines((TextView) contentLayout.findViewById(R.id.tvMessage), rules.getRule_one(), true);
        appendLines((TextView) contentLayout.findViewById(R.id.tvMessageTR), rules.getRule_three(), false);
        appendLines((TextView) contentLayout.findViewById(R.id.tvSupplement), rules.getRule_remarks(), false);
        final RuleDialog ruleDialog = new RuleDialog(getInstance);
        ruleDialog.setTitleText("提现规则");
        ruleDialog.setContentView(contentLayout);
        ruleDialog.setNegativeButtonText("我知道了");
        ruleDialog.setNegativeClick(v -> ruleDialog.dismiss());
        AlertDialog dialog = ruleDialog.showView();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * One rule a line, numbered "1、" when asked; an empty list hides the view.
     */
    private void appendLines(TextView view, List<String> lines, boolean numbered) {
        // A null or empty list hides the view, so a rule section with no entries takes no space.
        if (lines == null || lines.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        for (int i = 0; i < lines.size(); i++) {
            // Appends to the view's existing text, which works because the layout is freshly
            // inflated for each dialog. Every line but the last is followed by a newline. For
            // ["a", "b"], numbered gives "1、a\n2、b" and unnumbered gives "a\nb".
            view.append((numbered ? (i + 1) + "、" : "") + lines.get(i) + (i < lines.size() - 1 ? "\n" : ""));
        }
    }
}
