/*
 * Lets the user buy in-app currency either by picking a priced package from a grid or by typing an
 * amount, then passes the choice to a payment-type popup and a payment popup. selectColor links
 * the pieces: -1 means the typed amount is used, and any other value is an index into listBeens,
 * which the price-list request fills. Payment results come back through a PayResultCall, an Alipay
 * listener, a broadcast receiver and mHandler messages. Every success path opens the
 * purchase-success screen and finishes this activity, while lianlianSuccess instead opens a bank
 * list for result. mHandler turns a CardEntity message into a card payment order and also receives
 * that payer's result message.
 */
package com.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Ralbebex.PayResultCall;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.goods.CardEntity;
import com.model.goods.CardListEntity;
import com.model.mine.BeeleeMoneyListModel;
import com.ixsavo.httpUtil.BObserver;
import com.util.FLRetrofitUtil;
import com.util.UserDataUtils;
import com.model.order.PayParamModel;
import com.ui.adapter.CommonAdapterP;
import com.ui.adapter.ViewHolder;
import com.util.GsonUtil;
import com.util.Pay.Alipay;
import com.util.StrUtil;
import com.util.lianlianpay.BanckAddActivity;
import com.util.WorksSizeCheckUtil;
import com.util.lianlianpay.utils.BaseHelper;
import com.util.lianlianpay.utils.MobileSecurePayer;
import com.util.lianlianpay.utils.PayOrder;
import com.widget.Lg;
import com.widget.MyGridview.MGridView;
import com.widget.PopuWindows.ShowDoPayWin;
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyBeeleeMoneyActivity extends BaseActivity {

    @BindView(R.id.gv_moneylist)
    MGridView gvMoneylist;
    @BindView(R.id.etxt_feelee_money)
    EditText etxtFeeleeMoney;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.sl_all)
    RelativeLayout slAll;
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    private CommonAdapterP commonAdapter;
    /**
     * Reassigned on every convert call, so it holds only the row view bound most recently, not the
     * selected one.
     */
    private View rl_item_pay;

    private int selectColor=-1;//被选中的位置，-1 表示手动输入金额
    /**
     * Set twice: once for the total shown by the pay-type popup, and again from the current
     * selection when a pay type is chosen.
     */
    private String amount="";
    /**
     * Message code for the card-order build step in mHandler; code 1 carries the payer's result
     * string.
     */
    private static final int RESULT_SUCCESS = 10000;
    /**
     * The handler passes itself as the result target to MobileSecurePayer; this works because
     * handleMessage only runs after this field is assigned.
     */
    private Handler mHandler = createHandler();

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_buy_feeleemoney);
        setTitle("购买蜜汁");
        // loadView creates commonAdapter and fills rl_item_pay, and the change callback registered
        // by monitorEdit uses both.
        loadView();
        monitorEdit();
    }
    private void monitorEdit(){
        WorksSizeCheckUtil.textChangeListener listener=new WorksSizeCheckUtil.textChangeListener(btnBuy);
        listener.addAllEditText(etxtFeeleeMoney);
        // btnBuy's selected state is the "has a choice" flag that viewClick checks, so it follows
        // whether the amount field has content.
        WorksSizeCheckUtil.setChangeListener(isHasContent -> {
            btnBuy.setSelected(isHasContent);
            rl_item_pay.setBackgroundColor(ContextCompat.getColor(getInstance,R.color.txt_font_white));
            commonAdapter.notifyDataSetChanged();

        });

        etxtFeeleeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String  text= editable.toString();
                // 判断首位
                if (editable.toString().length() == 1) {
                    if (text.equals("0")) {
                        editable.clear();
                    }
                }
            }
        });
    }
    /**
     * Both bound views arrive here and are told apart by id.
     */
    @OnClick({R.id.btn_buy,R.id.etxt_feelee_money})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.etxt_feelee_money:
                // Tapping the amount field switches to manual-amount mode.
                selectColor=-1;
                break;
            case R.id.btn_buy:
                // Not selected means neither a package was tapped nor an amount typed.
                if(!btnBuy.isSelected()){
                    Ts.s(this,"请至少选择一种方式购买");
                    return;
                }
                buyFeeMoney();
                break;
            default:
                break;
        }
    }
    /**
     * The same list instance is handed to the adapter, so onSuccess refills it in place instead of
     * replacing it.
     */
    List<BeeleeMoneyListModel.ResultBean.ListBean>listBeens;
    public void loadView() {
        listBeens=new ArrayList<>();
        gvMoneylist.setAdapter(commonAdapter =new CommonAdapterP<BeeleeMoneyListModel.ResultBean.ListBean>(getInstance,listBeens,R.layout.item_feelee_money) {
            @Override
            public void convert(final ViewHolder helper, final BeeleeMoneyListModel.ResultBean.ListBean item, final int position) {
                final TextView txt_feelee_money=helper.getView(R.id.txt_feelee_money);
                TextView  txt_real_money=helper.getView(R.id.txt_real_money);
                 rl_item_pay=helper.getView(R.id.rl_item_pay);
                ImageView iv_coin_label=helper.getView(R.id.iv_coin_label);
                if(item!=null){
                    txt_real_money.setText("¥"+item.getAmount());
                    txt_feelee_money.setText(item.getFeelee_currency());

                    // Only the row whose position equals selectColor gets the bordered drawable;
                    // with selectColor -1, every row is white.
                    if(selectColor==position){
                        // setBackground needs API 16, so older devices use setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16){
                            rl_item_pay.setBackground(ContextCompat.getDrawable(getInstance ,R.drawable.fy_border_feed99));
                        }else{
                            rl_item_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.fy_border_feed99));
                        }

                    }else{
                        rl_item_pay.setBackgroundColor(ContextCompat.getColor(getInstance,R.color.txt_font_white));
                    }

                    if(StrUtil.isVoid(item.getIs_hot()) && item.getIs_hot().equals("1")){
                        iv_coin_label.setVisibility(View.VISIBLE);
                        iv_coin_label.setImageResource(R.mipmap.buy_coin_label_hot);
                    }else{
                        iv_coin_label.setVisibility(View.GONE);
                    }
                    // This check runs after the hot check, so when both pass, the recommend image
                    // replaces the hot one. Its else-if hides the label only when is_hot is not
                    // "1", which leaves the hot label from the first block in place.
                    if(StrUtil.isVoid(item.getIs_recommend()) && item.getIs_recommend().equals("1")){
                        iv_coin_label.setVisibility(View.VISIBLE);
                        iv_coin_label.setImageResource(R.mipmap.buy_coin_label_recommend);
                    }else if(!"1".equals(item.getIs_hot())){
                        iv_coin_label.setVisibility(View.GONE);
                    }
                }
                // Tapping a row makes it the selection, empties the typed amount, redraws the grid
                // so the border moves, and marks the buy button as ready.
                rl_item_pay.setOnClickListener(v -> {
                    selectColor=position;
                    etxtFeeleeMoney.clearFocus();
                    etxtFeeleeMoney.setText("");
                    commonAdapter.notifyDataSetChanged();
                    btnBuy.setEnabled(true);
                    btnBuy.setSelected(true);
                });
            }
        });

        // Any focus change on the amount field, whether gained or lost, sets manual-amount mode.
        etxtFeeleeMoney.setOnFocusChangeListener((v, hasFocus) -> {
            selectColor=-1;
        });

        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance, parms);
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the adapter may be touched.
        FLRetrofitUtil.getRxApiService().getFeeleePriceList(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<BeeleeMoneyListModel>() {
                    @Override
                    public void onSuccess(BeeleeMoneyListModel result) {
                        // A missing result or list leaves the current grid contents unchanged.
                        if (result.getResult() != null && result.getResult().getList() != null) {
                            listBeens.clear();
                            listBeens.addAll(result.getResult().getList());
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });

    }
    /**
     * Example: with selectColor 2, amount is listBeens.get(2).getAmount(); with -1, it is the
     * trimmed typed text.
     */
    public void buyFeeMoney(){

        if(selectColor==-1){
            amount=etxtFeeleeMoney.getText().toString().trim();
        }else{
            amount=listBeens.get(selectColor).getAmount();
        }
        new ShowNewDefaultPayTypeWin(this,amount,(PayTypeCode, blace) -> {
            Lg.e("PayTypeCode:"+PayTypeCode);
            ShowDoPayWin showDoPayWin=new ShowDoPayWin();
            PayParamModel payParamModel=new PayParamModel();
            payParamModel.payment_id=PayTypeCode;
            // Manual mode sends the typed amount with a null itemid. Package mode sends that
            // package's id and amount.
            if(selectColor==-1){
                amount=etxtFeeleeMoney.getText().toString().trim();
                payParamModel.amount=amount;
                payParamModel.itemid=null;
            }else{
                String strId=listBeens.get(selectColor).getId();
                amount=listBeens.get(selectColor).getAmount();
                payParamModel.itemid=strId;
                payParamModel.amount=amount;
            }
            // The popup anchors on sl_all. success opens the success screen. lianlianSuccess saves
            // the order number and total, then opens BanckListActivity with request code 2, which
            // onActivityResult checks.
            showDoPayWin.setParamsShowDoPayWin(this, findViewById(R.id.sl_all), new PayResultCall() {
                @Override
                public void fail(String order_str) {
                    Lg.e("fail:"+order_str);
                }

                @Override
                public void success(String order_str) {
                    Lg.e("success:"+order_str);
                    ManagerStartAc.toBuySuccessAc(getInstance);
                    finish();

                }

                @Override
                public void lianlianSuccess(String orderNo,String totalFee) {
                    banckOrderNo=orderNo;
                    banckTotalFee=totalFee;
                    Intent intent1=new Intent(getInstance,BanckListActivity.class);
                    intent1.putExtra("is_address_select",8);
                    startActivityForResult(intent1,2);
                }
            },3,payParamModel);
            showDoPayWin.ShowPayDetalisAll();
        },"currency",0);

    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.etxt_feelee_money};
    }
    private CardListEntity cardEntity;
    /**
     * Filled by lianlianSuccess before the bank list opens.
     */
    private String banckOrderNo, banckTotalFee;
    @SuppressLint("HandlerLeak")
    private Handler createHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // Message 1 carries the payer's result as a string, which is parsed as
                        // JSON; optString yields "" for missing keys.
                        JSONObject objContent = BaseHelper.string2JSON((String) msg.obj);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // "0000" leads to the success screen. "2008" shows a dialog with the code
                        // and raw reply only when result_pay is PROCESSING, and does nothing
                        // otherwise. Any other code shows a failure toast.
                        if ("0000".equals(retCode)) {
                            ManagerStartAc.toBuySuccessAc(getInstance);
                            finish();
                        } else if ("2008".equals(retCode)) {
                            String resulPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                BaseHelper.showDialog(BuyBeeleeMoneyActivity.this,
                                        "提示",
                                        retMsg + "交易状态码：" + retCode + " 返回报文:" + msg.obj,
                                        android.R.drawable.ic_dialog_alert);
                            }
                        } else {
                            Ts.s("支付失败");
                        }
                    }
                    break;
                    case RESULT_SUCCESS: {
                        // Copies the server-built order fields into a PayOrder. The partner, sign
                        // type and oid partner are set only when user info is present.
                        CardEntity entity = (CardEntity) msg.obj;
                        CardEntity.UserInfoBean userInfo = entity.getUserInfo();
                        PayOrder order = new PayOrder();
                        if (userInfo != null) {
                            order.setBusi_partner(userInfo.getUser_Busi_Partner());

                        }
                        order.setNo_order(entity.getOrder_No());
                        order.setDt_order(entity.getOrder_Time());
                        order.setName_goods(entity.getOrder_Goods_Name());
                        order.setNotify_url(entity.getNotify_URL());
                        order.setValid_order(entity.getValid_Order());
                        order.setUser_id(entity.getUser_Id());
                        order.setMoney_order(entity.getOrder_Money());
                        order.setCard_no(entity.getNo_Agree());
                        order.setFlag_modify(entity.getFlag_Modify());
                        order.setRisk_item(entity.getRisk_Item());
                        if (userInfo != null) {
                            order.setSign_type(userInfo.getUser_Sign_Type());
                            order.setOid_partner(userInfo.getUser_Oid_Partner());
                        }
                        // This sorted string is never sent. It is taken while card_no still holds
                        // the No_Agree value and before the sign is set.
                        String content = BaseHelper.sortParam(order);
                        Log.i("content", "constructPreCardPayOrder");
                        // The sign is taken as supplied by the entity rather than computed here.
                        String sign = entity.getUser_Sign();
                        order.setSign(sign);
                        // card_no is switched to the user's card number only after the sign is
                        // set, so the JSON sent carries this value.
                        order.setCard_no(entity.getUser_Card_No());
                        String content4Pay = GsonUtil.toJson(order);

                        Log.i(BanckAddActivity.class.getSimpleName(), "card pay request built");
                        MobileSecurePayer msp = new MobileSecurePayer();
                        // Passing what=1 with mHandler routes the payer's reply back into case 1
                        // above.
                        boolean bRet = msp.pay(content4Pay, mHandler,
                                1, BuyBeeleeMoneyActivity.this, false);
                        Log.i(BanckAddActivity.class.getSimpleName(), String.valueOf(bRet));
                    }
                    // The RESULT_SUCCESS block has no break and flows into this default, which
                    // only breaks.
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }
    //接收微信回调广播
    private class PayBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "wei_xin_zhi_fu" action is handled. A WXPayType of "0" counts as success,
            // and any other value is just logged.
            if(intent.getAction().equals("wei_xin_zhi_fu")){
                if(intent.getStringExtra("WXPayType").equals("0")){
                    ManagerStartAc.toBuySuccessAc(getInstance);
                    BuyBeeleeMoneyActivity.this.finish();
                }else{
                    Lg.e("微信回调");
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the bank-list launch in lianlianSuccess. The "result" extra is
        // JSON parsed into cardEntity.
        if(requestCode==2&&resultCode==2){
            String stringExtra = data.getStringExtra("result");
            cardEntity = GsonUtil.GsonToBean(stringExtra, CardListEntity.class);
            if (cardEntity == null) {

            } else {
            }
        }
    }
    /**
     * Only onSuccess leaves the screen; cancel and wait are just logged.
     */
    private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {

        @Override
        public void onSuccess() {

            Lg.e("onSuccess支付宝支付");
            ManagerStartAc.toBuySuccessAc(getInstance);
            finish();
        }

        @Override
        public void onCancel() {
            Lg.e("onCancel支付宝支付");
        }

        @Override
        public void onWait() {
            Lg.e("onWait等待中");
        }
    };
}
