/*
 * Runs a recharge screen where the user either taps a preset amount in a grid filled from a
 * network request or types a custom amount, then picks a pay type in one popup and pays in a
 * second popup. initView sets the layout, builds the grid adapter in loadView and then starts the
 * request in toRequest, whose response refills the shared listBeen list and redraws the grid.
 * selectColor is the shared state that decides the amount: a grid tap sets it to that position and
 * starts checkout at once, while the buy button and a tap on the text field set it back to -1 so
 * the typed text is used. A successful payment callback opens the purchase-success screen and
 * finishes this activity.
 */
package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Ralbebex.PayResultCall;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.model.mine.CombFriendModel;
import com.model.order.PayParamModel;
import com.model.shop.SmallRechargeMoneyModel;
import com.model.shop.SmallRechargeMoneyParentModel;
import com.ixsavo.api.mine.RechargeMoneysApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.CommonAdapterP;
import com.ui.adapter.ViewHolder;
import com.util.CashierInputFilter;
import com.util.KeyBoardUtil;
import com.util.Pay.Alipay;
import com.util.StrUtil;
import com.widget.Lg;
import com.widget.PopuWindows.ShowDoPayWin;
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 零钱充值界面
 */
public class SmallRechargeMoneyActivity extends BaseActivity {

    @BindView(R.id.txt_char_buy)
    TextView txt_char_buy;
    @BindView(R.id.txt_char_query_money)    //查余额
    TextView txt_char_query_money;
    @BindView(R.id.txt_char_recharge_history) //记录充值账单
            TextView txt_char_recharge_history;

    @BindView(R.id.txt_friend_name)
    TextView txt_friend_name;
    @BindView(R.id.txt_phone_number)
    TextView txt_phone_number;

    /**
     * Cells come from listBeen through commonAdapter, and each cell's click handler starts
     * checkout.
     */
    @BindView(R.id.gv_moneylist)
    GridView gv_moneylist;
    @BindView(R.id.btn_buy)
    Button btn_buy;
    /**
     * Holds the custom amount; initData replaces its input filters as the text changes.
     */
    @BindView(R.id.etxt_money)
    EditText etxt_money;


    /**
     * Assigned only in onActivityResult after a friend pick; when it is non-null its user id is
     * sent with the payment parameters.
     */
    CombFriendModel resultBean;
    /**
     * Defaults to 0, and the only assignment is also 0, in the rl_item_honeycomb click;
     * onActivityResult compares incoming request codes against it.
     */
    private int requestCodeFriend;   //选择好友的请求码

    private int selectColor = -1; //选中的金额项，-1 表示自定义金额

    /**
     * Receives the chosen pay type code as a string inside the pay-type callback.
     */
    private String payment = "";

    private String amount = "0";    //回调参数备用

    private CommonAdapterP commonAdapter;

    /**
     * loadView hands this same instance to the adapter, so toRequest changes it in place with
     * clear and addAll rather than reassigning it; a new list would not reach the grid.
     */
    private List<SmallRechargeMoneyModel> listBeen;


    @Override
    protected boolean checkIntent(Intent intent) {
        // Accepts every launch intent without checking extras.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_small_recharge_money);
        setTitle("零钱充值");
        // loadView must come first, because it creates listBeen and the adapter that the response
        // callback started by toRequest clears and refills.
        loadView();
        toRequest();

    }

    //输入框设置
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Only the release of Enter closes the keyboard and consumes the event; every other key,
        // and the Enter press itself, returns false and goes through.
        etxt_money.setOnKeyListener((v, keyCode, event) -> {
            boolean isDeal = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                KeyBoardUtil.closeKeybord(etxt_money, getInstance);
                isDeal = true;
            }
            return isDeal;
        });

        // Starting filter, used until the first non-empty text change adds a length limit.
        etxt_money.setFilters(new InputFilter[]{mCashierInputFilter});
        // Changes less than 50 ms apart collapse into the last one, which is delivered on the main
        // thread because the handler changes the view's filters.
        RxTextView.textChangeEvents(etxt_money)
                .debounce(50, TimeUnit.MILLISECONDS)//每次与上次的发出时间要大于50毫秒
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
                        String str = textViewTextChangeEvent.text().toString();
                        // Without a dot the field is capped at 10 characters, with a dot at 12;
                        // for example "1234567890" is full, while "123.45" is held to the larger
                        // limit. Empty text keeps the previous filters.
                        if (!str.isEmpty()) {
                            int postDot = str.indexOf(".");
                            if (postDot < 0) {
                                etxt_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), mCashierInputFilter});
                            } else {
                                etxt_money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), mCashierInputFilter});
                            }
                        }
                    }
                });
    }


    /**
     * Built when the activity object is created, so it already exists when initData installs it
     * and on each filter swap.
     */
    private CashierInputFilter mCashierInputFilter = new CashierInputFilter(1E09);

    //点击事件处理
    @OnClick({R.id.txt_char_buy, R.id.btn_buy, R.id.rl_item_honeycomb, R.id.txt_char_query_money,
            R.id.txt_char_recharge_history, R.id.txt_do_other})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_item_honeycomb:
                requestCodeFriend = 0;
                break;
            case R.id.btn_buy:
                // Forces custom mode so the typed amount is charged even if a grid cell was
                // highlighted before.
                selectColor = -1;
                KeyBoardUtil.closeKeybord(etxt_money, getInstance);
                doBuyFeeleeCurrency(); //提交订单
                break;
            case R.id.txt_char_buy:
                finish();
                break;
            // Both this item and the one above simply close the screen.
            case R.id.txt_char_query_money:
                finish();
                break;
            case R.id.txt_char_recharge_history:
                ManagerStartAc.toWalletDetailsAc(getInstance);
                break;

            case R.id.txt_do_other: //其他
                // Reveals the custom-amount field and buy button and moves focus to the field.
                etxt_money.setVisibility(View.VISIBLE);
                btn_buy.setVisibility(View.VISIBLE);
                etxt_money.requestFocus();
                break;
            default:
                break;
        }
    }


    //提交订单
    public void doBuyFeeleeCurrency() {
        String money = "";
        if (selectColor == -1) { //自定义价格的时候
            money = etxt_money.getText().toString().trim();
            // trim turns whitespace-only input into an empty string, so it gets the toast and
            // returns before any popup opens.
            if (money == null || money.length() <= 0) {
                Ts.s("请输入正确的零钱数量");
                return;
            }
        } else {
            // A preset amount comes from the item at selectColor; with no loaded items a toast is
            // shown and money stays empty.
            if (listBeen != null && listBeen.size() > 0) {
                money = listBeen.get(selectColor).getAmount();
            } else {
                Ts.s("请输重新选择");
            }
        }

        // The lambda runs after the user picks a pay type and reads selectColor again at that
        // moment, so it uses whatever mode is current when the callback fires.
        new ShowNewDefaultPayTypeWin(this, money, (PayTypeCode, blace) -> {

            Lg.e("PayTypeCode:" + PayTypeCode);
            payment = PayTypeCode + "";

            ShowDoPayWin showDoPayWin = new ShowDoPayWin();
            PayParamModel payParamModel = new PayParamModel();
            payParamModel.payment_id = PayTypeCode;
            // In custom mode itemid is set to null; the preset branch does not assign itemid.
            if (selectColor == -1) {
                amount = etxt_money.getText().toString().trim();
                payParamModel.amount = amount;
                payParamModel.itemid = null;
            } else {
                String feelee_money = listBeen.get(selectColor).getAmount();
                amount = feelee_money;
                payParamModel.amount = amount;
            }

            // The friend's user id is attached only after a friend result has been received.
            if (resultBean != null) {
                payParamModel.user_id = resultBean.getUser_id() + "";
            }

            // The payment popup is anchored to the sl_all view and reports back through these
            // three callbacks.
            showDoPayWin.setParamsShowDoPayWin(this, findViewById(R.id.sl_all), new PayResultCall() {
                @Override
                public void fail(String order_str) {
                    Lg.e("fail:" + order_str);
                }

                @Override
                public void success(String order_str) {
                    // On success the user goes to the purchase-success screen and this activity
                    // closes.
                    Lg.e("success:" + order_str);
                    ManagerStartAc.toBuySuccessAc(getInstance);
                    finish();
                }

                @Override
                public void lianlianSuccess(String orderNo, String totalFee) {
                    //跳转到绑定银行卡界面
                    Intent intent = new Intent(getInstance, BanckListActivity.class);//绑定银行卡
                    intent.putExtra("is_address_select", 8);
                    startActivityForResult(intent, 2);
                }
            }, 4, payParamModel);
            // Shows the popup set up by the call above.
            showDoPayWin.ShowPayDetalisAll();


        }, "balance", 0);
    }


    //数据加载
    public void loadView() {
        listBeen = new ArrayList<>();
        gv_moneylist.setAdapter(commonAdapter = new CommonAdapterP<SmallRechargeMoneyModel>(getInstance, listBeen, R.layout.item_recharge_money) {
            @Override
            public void convert(ViewHolder helper, SmallRechargeMoneyModel item, int position) {
                TextView txt_feelee_money = (TextView) helper.getView(R.id.txt_feelee_money);
                  // When StrUtil.isVoid returns true the amount is reformatted with
                  // StrUtil.getMoneyBy; otherwise "0" is shown, and "元" is always appended.
                  String  amountStr = item.getAmount();
                if(StrUtil.isVoid(amountStr)){
                    amountStr=StrUtil.getMoneyBy(amountStr);
                }else{
                    amountStr = "0";
                }
                txt_feelee_money.setText(amountStr + "元");

                RelativeLayout rl_item_pay = (RelativeLayout) helper.getView(R.id.rl_item_pay);
                // Every visible cell is redrawn on notifyDataSetChanged, so changing selectColor
                // and then notifying moves the highlight to the new cell.
                if (selectColor == position) {
                    txt_feelee_money.setTextColor(ContextCompat.getColor(getInstance, R.color.color_333333));
                    rl_item_pay.setBackgroundResource(R.drawable.btn_change_select_y);
                } else {
                    txt_feelee_money.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_back_yellow));
                    rl_item_pay.setBackgroundResource(R.drawable.btn_change_select_n);
                }


                rl_item_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the captured position and clears the typed text, so the preset
                        // amount is the only one that applies when checkout starts right after.
                        selectColor = position;
                        etxt_money.setText("");
                        commonAdapter.notifyDataSetChanged();
                        doBuyFeeleeCurrency();
                    }
                });

            }
        });

        //显示当前用户的手机号
        SharedPreferences sharedPreferences = getInstance.getSharedPreferences("userInfo", MODE_PRIVATE);
        // Shows the "telephone" value stored under "userInfo", or an empty string if none is
        // stored.
        String txt_friend_name_str = sharedPreferences.getString("telephone", "");
        txt_friend_name.setText(txt_friend_name_str);

        // Tapping the field switches to custom mode and removes the grid highlight.
        etxt_money.setOnClickListener(v -> {
            selectColor = -1;
            commonAdapter.notifyDataSetChanged();
        });

    }


    //请求网络数据
    public void toRequest() {
        RechargeMoneysApi rechargeMoneysApi = new RechargeMoneysApi(new HttpOnNextListener<SmallRechargeMoneyParentModel>() {
            @Override
            public void onNext(SmallRechargeMoneyParentModel smallRechargeMoneyParentModel) {
                if (smallRechargeMoneyParentModel != null) {
                    List<SmallRechargeMoneyModel> listdata = smallRechargeMoneyParentModel.getList();
                    // A null response or an empty list leaves the current items and the grid as
                    // they are.
                    if (listdata != null && listdata.size() > 0) {
                        listBeen.clear();
                        listBeen.addAll(listdata);
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(rechargeMoneysApi);
    }


    /**
     * Reacts to the "wei_xin_zhi_fu" action: a WXPayType of "0" counts as success, and any other
     * value only logs and shows a toast saying the payment is being checked.
     */
    private class PayBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wei_xin_zhi_fu")) {
                String weixin_nunber = intent.getStringExtra("WXPayType");
                if (weixin_nunber.equals("0")) {
                    ManagerStartAc.toBuySuccessAc(getInstance);
                    finish();
                } else {
                    Lg.e("微信回调");
                    Ts.s("微信支付支付查询中...");
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Friend-pick branch for result code 2: a missing username or user_id becomes an empty
        // string, and malformed JSON is printed and otherwise ignored.
        if (requestCode == requestCodeFriend && resultCode == 2) {
            String jsonStr = data.getStringExtra("result");
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject != null) {
                    resultBean = new CombFriendModel();
                    resultBean.setUsername(jsonObject.optString("username", ""));
                    resultBean.setUser_id(jsonObject.optString("user_id", ""));

                    txt_friend_name.setText(resultBean.getUsername());
                    txt_phone_number.setText(resultBean.getUser_id());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Matches the bank-list screen started with request code 2 from lianlianSuccess.
        if (requestCode == 2 && resultCode == 2) {
            data.getStringExtra("result");
        }
    }

    /**
     * Only onSuccess leaves the screen, through the success screen; cancel and wait only write a
     * log line.
     */
    private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {
        @Override
        public void onSuccess() {
            Lg.e("onSuccess" + "支付宝支付");
            ManagerStartAc.toBuySuccessAc(getInstance);
            finish();
        }

        @Override
        public void onCancel() {
            Lg.e("onCancel" + "支付宝支付");
        }

        @Override
        public void onWait() {
            Lg.e("onWait" + "等待中");
        }
    };

}
