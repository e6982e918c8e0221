/*
 * Screen for binding a bank card. The user enters a name, ID number, card number and phone. Once
 * the card number reaches 15 characters, a card-BIN query fills in the bank name and card type.
 * Confirm validates the inputs and posts them to a server, which returns an order and its
 * signature; these are packed into a PayOrder and handed to MobileSecurePayer together with
 * mHandler. The payer's outcome arrives as message 1, whose ret_code decides between closing the
 * screen, showing a dialog or reporting failure. Input values captured in viewClick are shared
 * fields read by the request builders.
 */
package com.util.lianlianpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fl.activity.R;
import com.model.goods.CardEntity;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.ixsavo.httpUtil.RequestService;
import com.ixsavo.httpUtil.ResponseCallBack;
import com.ixsavo.httpUtil.ResponseObserver;
import com.ixsavo.httpUtil.RetrofitFactory;
import com.ui.BaseActivity;
import com.util.FLRetrofitUtil;
import com.util.FyUtil;
import com.util.GsonUtil;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.util.lianlianpay.utils.BaseHelper;
import com.util.lianlianpay.utils.Md5Algorithm;
import com.util.lianlianpay.utils.MobileSecurePayer;
import com.util.lianlianpay.utils.PayOrder;
import com.widget.Lg;
import com.widget.Ts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The view fields are set by the generated ViewBinder in onCreate, so they are null before
 * ButterKnife.bind runs and again after unbind in onDestroy.
 */
public class BanckAddActivity extends BaseActivity {

    @Bind(R.id.edtxt_card_usename)
    EditText edtxtCardUsename;
    @Bind(R.id.txt_banck_name)
    TextView txtBanckName;
    @Bind(R.id.edtxt_ID_number)
    EditText edtxtIDNumber;
    @Bind(R.id.edtxt_card_number)
    EditText edtxtCardNumber;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.edtxt_user_phone)
    EditText edtxtUserPhone;


    /**
     * Chooses the branch in viewClick: 0 builds a locally signed order, and 1 validates inputs and
     * requests a server-signed order; being private and never assigned, it stays 1.
     */
    private int pay_type_flag = 1; //PAY_TYPE_GESTURE=0 手势支付，PAY_TYPE_CARD=1 卡前置支付


    /**
     * Read by both order builders and the pay call: true would switch to the preauth partner id
     * and payPreAuth; being private and never assigned, it stays false.
     */
    private boolean is_preauth = false; //订单类型，（是否预处理）


    private String banckNameStr;

    private String userPhoneStr;
    private Context mContext;


    /**
     * Card type from the most recent card-BIN reply; it stays null until such a reply arrives, and
     * the bind request leaves it out while it is empty.
     */
    private String card_type;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so payment results are handled on the UI thread.
     */
    private Handler mHandler = createHandler();

    /**
     * Collects every card-BIN request so onDestroy can unsubscribe them all, which stops late
     * replies from writing to views that unbind has cleared.
     */
    private final CompositeSubscription cardBinSubscriptions = new CompositeSubscription();

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banckcard_lianlian);
        // Must run after setContentView so the ids resolve, and before monitorEditor, which needs
        // edtxtCardNumber.
        ButterKnife.bind(this);
        this.mContext = this;

        setTitle("添加银行卡");
        monitorEditor();
    }

    private void monitorEditor() {

        edtxtCardNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // A query is sent on every change while the text is at least 15 characters
                    // long, so typing a 19-digit number sends five queries, at lengths 15 through
                    // 19; the reply that arrives last sets the bank name. Length is measured
                    // before trimming, but the trimmed text is what gets sent.
                    if (s.length() >= 15) {
                        llQueryCardBin(s.toString().trim());
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * Sends the user id, current time and card number as a JSON body; a reply carrying card
     * details updates the bank name label and card_type for the later bind request.
     */
    private void llQueryCardBin(String cardNumberStr) {
        //卡BIN

        String timeString = FyUtil.getCurrentTime();
        String useName = UserDataUtils.getUseName(this);
        CardEntity cardEntity = new CardEntity();

        cardEntity.setUser_Id(useName);

        cardEntity.setOrder_Time(timeString);
        cardEntity.setUser_Card_No(cardNumberStr);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), GsonUtil
                        .toJson(cardEntity));
        cardBinSubscriptions.add(RetrofitFactory.createLianLian()
                .create(RequestService.class)
                .queryCardBin(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(new ResponseCallBack<HttpResult<CardEntity>>() {
                    @Override
                    public void onSuccess(HttpResult<CardEntity> object) {
                        CardEntity result = object.getResult();
                        // A reply without a result or without card details leaves both the bank
                        // name and card_type unchanged, as do failures and errors.
                        if (result != null) {
                            if (result.getPayCardEntity() != null) {
                                txtBanckName.setText(result.getPayCardEntity().getBank_Name());
                                card_type = result.getPayCardEntity().getCard_Type();
                            }
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                })));
    }

    private Handler createHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                // The cast happens before the switch, so every message must carry a String or null
                // in obj, or handleMessage throws.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    // 1 is the value passed to pay and payPreAuth along with mHandler, so this
                    // case parses the payer's reply string as JSON.
                    case 1:
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        objContent.optString("ret_msg");

                        // On 0000 the card is reported bound and the screen closes; on 2008 a
                        // dialog appears only when result_pay is PROCESSING, in any letter case,
                        // and otherwise nothing is shown; every other code reports failure.
                        if ("0000".equals(retCode)) {
                            //支付成功
                            String tipsSuc = "绑卡成功";
                            Ts.s(tipsSuc);
                            BanckAddActivity.this.finish();
                        } else if ("2008".equals(retCode)) {
                            //当结果码和交易状态同时满足此条件，建议商户此刻可以认为支付成功，也可以像其它结果码一样，主动查询一下
                            String resulPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                // The dialog shows ret_msg followed by the code and the full raw
                                // reply.
                                String tipsPrecess = objContent.optString("ret_msg")
                                        + "交易状态码：" + retCode + " 返回报文:" + strRet;
                                BaseHelper.showDialog(BanckAddActivity.this, "提示", tipsPrecess, android.R.drawable.ic_dialog_alert);
                            }

                        } else {
                            String failTips = "绑卡失败";
                            Ts.s(failTips);
                        }

                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @OnClick(R.id.btn_sure)
    public void viewClick() {
        // All inputs are read into fields first, so the order builders see the values from this
        // tap.
        cardUserNameStr = edtxtCardUsename.getText().toString();
        IDNumberStr = edtxtIDNumber.getText().toString();
        cardNumberStr = edtxtCardNumber.getText().toString();
        banckNameStr = txtBanckName.getText().toString();
        userPhoneStr = edtxtUserPhone.getText().toString();
        if (pay_type_flag == 0) {
            constructGesturePayOrder(); //手势支付
        } else if (pay_type_flag == 1) { //卡前置支付

            // Checks run in order and stop at the first failure, so one message shows per tap. An
            // empty card number is always rejected: if only the agree_no field is filled, the next
            // branch still complains about the card number.
            if (TextUtils.isEmpty(cardNumberStr)
                    && TextUtils.isEmpty(((EditText) findViewById(R.id.agree_no)).getText().toString())) {
                Toast.makeText(this, "卡前置模式，必须填入银行卡卡号或者协议号", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(cardNumberStr)) {
                Ts.s("卡号不能为空");
            } else if (TextUtils.isEmpty(cardUserNameStr)) {
                Ts.s("姓名不能为空");
            } else if (TextUtils.isEmpty(IDNumberStr)) {
                Ts.s("身份证号不能为空");
            } else if (TextUtils.isEmpty(userPhoneStr)) {
                Ts.s("手机号不能为空");
            } else if (!StrUtil.isMobileNum(userPhoneStr)) {
                Ts.s("请输入正确的手机号");

            } else {

                // Reached only when card number, name, ID number and phone are all non-empty and
                // the phone passes StrUtil.isMobileNum.
                constructPreCardPayOrder();

            }
        }
    }

    /**
     * Input fields filled by viewClick and read by the order builders and doAddBanckCard; they
     * start as empty strings, so those readers never see null before the first tap.
     */
    String cardUserNameStr = "";
    String cardNameStr = "";
    String cardNumberStr = "";
    String IDNumberStr = "";

    /**
     * Asks the server to create a 0.01 bind-card order from the captured inputs, turns the reply
     * into a PayOrder and starts MobileSecurePayer, whose result reaches mHandler.
     */
    private void constructPreCardPayOrder() {
        String useName = UserDataUtils.getUseName(this);
        CardEntity cardEntity = new CardEntity();
        cardEntity.setOrder_Goods_Name("绑定银行卡"); //订单名称
        cardEntity.setOrder_Money("0.01");
        cardEntity.setUser_Id(useName);

        //绑卡验证
        cardEntity.setUser_Certificate_Name(cardUserNameStr);
        cardEntity.setUser_Card_No(cardNumberStr);
        cardEntity.setUser_Card_Name(banckNameStr);
        cardEntity.setUser_Certificate_No(IDNumberStr);
        cardEntity.setUser_Phone(userPhoneStr);

        cardEntity.setFlag_Modify("0");
        cardEntity.setPay_Type("1");
        // card_type is sent only after a card-BIN reply has set it; if confirm is tapped before
        // that reply, the request goes without a card type.
        if (!TextUtils.isEmpty(card_type)) {
            cardEntity.setCardType(card_type);
        }
        cardEntity.setSource("0");
        cardEntity.setPay_Business_Type("4");   //银通业务类型“4”
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), GsonUtil
                        .toJson(cardEntity));
        RetrofitFactory.createLianLian()
                .create(RequestService.class)
                .lianlianBindingCard(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(new ResponseCallBack<HttpResult<CardEntity>>() {
                    @Override
                    public void onSuccess(HttpResult<CardEntity> object) {

                        final CardEntity entity = object.getResult();
                        // Without a result, no order is built and the payer is not started.
                        if (entity == null) {
                            return;
                        }

                        CardEntity.UserInfoBean userInfo = entity.getUserInfo();
                        PayOrder order = new PayOrder();
                        // Busi partner, sign type and partner id come only from userInfo; if it is
                        // missing, those PayOrder fields stay unset and the payer is still called.
                        if (userInfo != null) {
                            order.setBusi_partner(userInfo.getUser_Busi_Partner());
                        }
                        order.setNo_order(entity.getOrder_No());
                        order.setDt_order(entity.getOrder_Time());
                        order.setName_goods(entity.getOrder_Goods_Name());
                        order.setNotify_url(entity.getNotify_URL());

                        order.setValid_order(entity.getValid_Order());
                        order.setUser_id(entity.getUser_Id());
                        order.setId_no(entity.getUser_Certificate_No());
                        // Unlike the surrounding fields, the account name comes from the local
                        // input and not from the server reply.
                        order.setAcct_name(cardUserNameStr);

                        order.setMoney_order(entity.getOrder_Money());
                        order.setCard_no(entity.getUser_Card_No());
                        order.setFlag_modify(entity.getFlag_Modify());

                        order.setRisk_item(entity.getRisk_Item());

                        if (userInfo != null) {
                            order.setSign_type(userInfo.getUser_Sign_Type());

                            if (is_preauth) {
                                order.setOid_partner("YOUR_PREAUTH_OID_PARTNER");
                            } else {
                                order.setOid_partner(userInfo.getUser_Oid_Partner());
                            }
                        }
                        String content = BaseHelper.sortParam(order);
                        Log.i("content", "constructPreCardPayOrder");
                        // 签名由服务器端返回
                        String sign = entity.getUser_Sign();
                        // The signature is taken from the server reply rather than computed here,
                        // and is set before serialising so that it is part of the JSON sent to the
                        // payer.
                        order.setSign(sign);

                        // 得到订单字符串后，进行传参
                        String content4Pay = GsonUtil.toJson(order);
                        Log.i(BanckAddActivity.class.getSimpleName(), "card pay request built");


                        // mHandler and the value 1 are passed so the outcome can come back as the
                        // message that createHandler's case 1 parses.
                        MobileSecurePayer msp = new MobileSecurePayer();
                        if (is_preauth) {
                            boolean bRet = msp.payPreAuth(content4Pay, mHandler, 1, BanckAddActivity.this, false);
                            Log.i(BanckAddActivity.class.getSimpleName(), String.valueOf(bRet));
                        } else {
                            boolean bRet = msp.pay(content4Pay, mHandler, 1, BanckAddActivity.this, false);
                            Log.i(BanckAddActivity.class.getSimpleName(), String.valueOf(bRet));
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }));
    }


    /**
     * * 构造支付订单参数列表  手势
     *
     * @return
     */
    private PayOrder constructGesturePayOrder() {
        // 商户订单时间
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The yyyyMMddHHmmss pattern gives a 14-digit timestamp, used as both order number and
        // order time, so two orders built within the same second share a number.
        Date date = new Date();
        String timeString = dataFormat.format(date);

        PayOrder order = new PayOrder();
        order.setBusi_partner("101001");
        order.setNo_order(timeString);
        order.setDt_order(timeString);
        order.setName_goods("绑卡支付");
        //使用测试回调url
        order.setNotify_url("http://test.yintong.com.cn:80/apidemo/API_DEMO/notifyUrl.htm");
        // MD5 here matches the Md5Algorithm signing done below.
        order.setSign_type("MD5");
        order.setValid_order("100");
        order.setUser_id("1000001");

        //普通交易要包含的身份信息

        order.setId_no(IDNumberStr);
        order.setAcct_name(cardUserNameStr);

        order.setMoney_order("0.01");

        // Risk data is rebuilt by constructRiskItem for each order.
        order.setRisk_item(constructRiskItem());

        if (is_preauth) {
            order.setOid_partner("YOUR_PREAUTH_OID_PARTNER");
        } else {
            order.setOid_partner("YOUR_OID_PARTNER");
        }


        // 签名

        String sign = null;
        // The parameters are sorted into one string and signed with the key for the current mode;
        // sign is set only afterwards, so it is not part of the signed content.
        String content = BaseHelper.sortParam(order);
        if (is_preauth) {
            sign = Md5Algorithm.getInstance().sign(content, "YOUR_PREAUTH_MD5_KEY");
        } else {
            sign = Md5Algorithm.getInstance().sign(content, "YOUR_MD5_KEY");
        }

        order.setSign(sign);

        // Returns the signed order without starting a payment.
        return order;
    }

    /**
     * 按照风控检查子集的相应字段拼接字符串
     *
     * @return
     */
    private String constructRiskItem() {
        // Builds a flat JSON object of fixed values; if a put throws, the exception is printed and
        // the object is returned with whatever entries were already added.
        JSONObject mRiskItem = new JSONObject();
        try {
            mRiskItem.put("user_info_bind_phone", "13800000000");
            mRiskItem.put("user_info_dt_register", "201407251110120");

            mRiskItem.put("frms_ware_category", "4.0");
            mRiskItem.put("request_imei", "1122111221");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mRiskItem.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending card-BIN calls before the views are unbound on the next line.
        cardBinSubscriptions.unsubscribe();
        ButterKnife.unbind(this);
    }

    private Dialog dialog;

    /**
     * Sends the cardholder name, card title and card number as parameters, together with the
     * values UserDataUtils.initrequest_check adds; the leading empty string turns null into the
     * text null rather than a null value.
     */
    public void doAddBanckCard() {
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(mContext, parms);
        parms.put("c_name", "" + cardUserNameStr);
        parms.put("title", "" + cardNameStr);
        parms.put("code", "" + cardNumberStr);

        FLRetrofitUtil.getRxApiService().doBankCard(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody result) {
                        try {
                            // ResponseBody.string() reads and consumes the body, so it is called
                            // once and the text is reused for logging and parsing.
                            String resultStr = result.string();
                            Lg.e("BanckAddActivity:" + resultStr);
                            JSONObject jsonObject = new JSONObject(resultStr);
                            String msg = jsonObject.optString("msg", "");
                            // A missing status defaults to an empty string and never matches 0, so
                            // the screen stays open; msg is passed to Ts.s either way.
                            if (jsonObject.optString("status", "").equals("0")) {
                                BanckAddActivity.this.finish();
                            }
                            Ts.s(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.e("Exception:" + e.toString());
                        } catch (Error e) {
                            Lg.e("Error:" + e.toString());
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("validateOrder_onFail:" + e.toString());
                    }
                });
    }
}
