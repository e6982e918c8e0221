/*
 * Runs a payment from order creation or a fee purchase through to a payment channel, and reports
 * the outcome to a PayResultCall. setParamsShowDoPayWin must run first to store the activity,
 * callback, origin code and PayParamModel. ShowPayDetalisAll, or the submit button of the popup
 * built by ShowPayDetalis, then routes by payOrigin: 1 and 2 create an order, 3 buys fees (behind
 * a pay-password check when payment_id is 4), and 4 runs a recharge. Server replies pick a channel
 * by payment id. WeChat results come back through PayBroadcast and Alipay results through
 * mAlipayListener, and outcomes reach the caller via doSucess, doFail or lianlianSuccess.
 */
package com.widget.PopuWindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.App;
import com.Ralbebex.PayResultCall;
import com.fc.remote.api.CheckIsSecurityApi;
import com.fl.activity.R;
import com.listener.PasswordCheckResultListener;
import com.manager.CheckPayPasswordDialogManager;
import com.model.goods.CheckSecurityCodeEntity;
import com.model.home.MessageLoginEntity;
import com.model.mine.VerificationCodeResponseEntity;
import com.model.order.CreatePay;
import com.model.order.PayParamModel;
import com.model.threeEightFour.PwdInputErrorCountEntity;
import com.ixsavo.api.mine.FeeMoneyBuyApi;
import com.ixsavo.api.mine.FeeMoneyBuyForRechargeApi;
import com.ixsavo.api.mine.PasswordInputErrorCountApi;
import com.ixsavo.api.order.CloudWareHouseApi;
import com.ixsavo.api.order.CreateOrderApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpResponsBodyManager;
import com.ixsavo.http.http.HttpVeriPHPManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.GsonUtil;
import com.util.Pay.Alipay;
import com.util.Pay.WXPay;
import com.util.StrUtil;
import com.widget.Lg;
import com.widget.Ts;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowDoPayWin {
    /**
     * Popup created only by ShowPayDetalis; the close button dismisses it, so that click assumes
     * ShowPayDetalis has already run.
     */
    private Basewindow bwin = null;
    /**
     * Activity window attributes, reused by the dismiss listener to restore full opacity after the
     * 0.7 dimming.
     */
    private WindowManager.LayoutParams params;
    private TextView txt_char_pay_details, txt_need_pay, txt_pay_type;
    private Button btn_submit;
    private String titleStr = "付款详情";
    /**
     * Read by toCommitOrder's reply handler and by getPayInfo: 1 launches WXPay, 3 launches
     * Alipay, and 2, 4 and 5 count as paid as soon as the order exists.
     */
    private int PayTypeCode = 0;//1微信支付，3支付宝支付
    private View v;
    private BaseActivity mContext;
    /**
     * order_no is set only when CreateOrderApi returns, and it is the value every success or
     * failure callback passes on. In the fee and recharge flows it stays null unless an earlier
     * order on this same object set it.
     */
    private String order_no, securitycode_status;
    private PayResultCall payTypeCall;
    /**
     * Route code checked in ShowPayDetalisAll and the submit click: 1 and 2 create an order, 3
     * buys fees, 4 recharges; any other value does nothing.
     */
    private int payOrigin;
    private RelativeLayout ll_coupon_group, ll_fee_group;
    private PayParamModel payParamModel;
    private CheckPayPasswordDialogManager payPwdDialog;
    /**
     * Pay password typed into the password dialog, sent as the security code by toByFee; it stays
     * null if the dialog never completed on this object.
     */
    private String payPwd;
    private String userPayPwd = "";


    /**
     * Only stores state; no request starts until ShowPayDetalisAll or the popup's submit button is
     * used.
     */
    public void setParamsShowDoPayWin(BaseActivity mContext, View v, PayResultCall payTypeCall, int payOrigin, PayParamModel payParamModel) {
        this.mContext = mContext;
        this.v = v;
        this.payTypeCall = payTypeCall;
        this.payOrigin = payOrigin;
        this.payParamModel = payParamModel;

    }

    /**
     * Does nothing when no PayParamModel was set. PayTypeCode is taken from payment_id before any
     * request, so the order reply handler sees the right channel.
     */
    public void ShowPayDetalisAll() {
        if (payParamModel != null) {
            PayTypeCode = payParamModel.payment_id;
            if (payOrigin == 1)
                toCommitOrder();
            if (payOrigin == 2)
                toCommitOrder();
            // With payOrigin 3, payment id 4 first goes through the security-code check; every
            // other id buys the fee directly without a password.
            if (payOrigin == 3)
                if (payParamModel.payment_id == 4) {
                    BuyFeeBySmallChange();
                } else {
                    toByFee();
                }
            if (payOrigin == 4)
                changeRecharge();
        }
    }


    /**
     * Origin 1 sends the full order (address, promotion, invoice, remark, time window, products);
     * any other origin sends only the item id and payment id.
     */
    private void toCommitOrder() {
        PayTypeCode = payParamModel.payment_id;
        CreateOrderApi api = new CreateOrderApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String order_no) {
                ShowDoPayWin.this.order_no = order_no;
                // Example: payment id 3 fetches pay parameters for the new order and opens Alipay,
                // while id 4 reports success at once. Ids outside 1–5 end here with no callback.
                switch (PayTypeCode) {
                    case 1:
                        getPayInfo(order_no);
                        break;
                    case 2:
                        doSucess();
                        break;
                    case 3:
                        getPayInfo(order_no);
                        break;
                    case 4:
                        doSucess();
                        break;
                    case 5:
                        doSucess();
                        break;
                }
            }

            @Override
            public void onCustomError(ApiException e) {
                super.onCustomError(e);
                doFail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                doFail();
            }
        }, mContext);
        if (payOrigin == 1) {
            api.setAddressId(payParamModel.address_id);
            api.setPaymentId("" + payParamModel.payment_id);
            api.setPromId(payParamModel.prom_id);
            api.setInvoice(payParamModel.is_invoice);
            api.setInvoiceTitle(payParamModel.invoice_title);
            api.setUserRemark(payParamModel.user_remark);
            api.setStartTime(payParamModel.start_time);
            api.setEndTime(payParamModel.end_time);
            api.setOrderProducts(payParamModel.order_products);
        } else {
            api.setItemid(payParamModel.itemid);
            api.setPaymentId("" + payParamModel.payment_id);
        }
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * A null amount stops the flow with a prompt toast and no callback. A null model does nothing
     * at all.
     */
    private void BuyFeeBySmallChange() {
        if (payParamModel != null) {
            if (payParamModel.amount != null) {
                checkSetedSecurity();
            } else {
                Ts.s("请输入价格");
            }
        }
    }

    private void checkSetedSecurity() {
        CheckIsSecurityApi api = new CheckIsSecurityApi(new HttpOnNextListener<CheckSecurityCodeEntity>() {
            @Override
            public void onNext(CheckSecurityCodeEntity result) {
                securitycode_status = result.getSecuritycode_status();
                // Status "1" means a security code is set, so the password dialog must come first;
                // any other status buys the fee with whatever payPwd currently holds.
                if (securitycode_status.equals("1"))
                    showPopPayPwd();
                else
                    toByFee();
            }
        }, mContext);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Asks the server whether the password dialog must be shown and in which mode, then opens
     * CheckPayPasswordDialogManager. Only a confirmed password continues to toByFee.
     */
    @SuppressLint("WrongConstant")
    private void showPopPayPwd() {
        PasswordInputErrorCountApi api = new PasswordInputErrorCountApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody listStr) {
                try {
                    // The raw body is read once here. A read failure lands in the IOException
                    // branch, which shows a toast but sends no fail callback.
                    PwdInputErrorCountEntity pwdInputErrorCountEntity = App.GSON_SDF.fromJson(listStr.string(), PwdInputErrorCountEntity.class);
                    if (pwdInputErrorCountEntity.getStatus() == 0) {
                        //密码锁定的判断
                        int dialogType;
                        // Dialog type 3 is used only when the result carries error code "105"; a
                        // missing result or any other code gives type 2.
                        if (pwdInputErrorCountEntity.getResult() == null) {
                            dialogType = 2;
                        } else if (TextUtils.equals(pwdInputErrorCountEntity.getResult().getErrorCode(), "105")) {
                            dialogType = 3;
                        } else {
                            dialogType = 2;
                        }

                        // Type 2 shows the amount with trailing zeros removed, e.g. "12.50" would
                        // show as "¥12.5"; type 3 shows the server message instead.
                        String s = dialogType == 2 ? "¥" + StrUtil.cleanEndZero(payParamModel.amount) : pwdInputErrorCountEntity.getMsg();
                        // Closes any dialog left from an earlier call, so repeated submits do not
                        // stack two password dialogs.
                        if (payPwdDialog != null && payPwdDialog.isShowing()) {
                            payPwdDialog.dismiss();
                        }
                        // The confirmed text is stored before toByFee runs, because toByFee reads
                        // payPwd when it builds its request.
                        payPwdDialog = new CheckPayPasswordDialogManager(mContext, dialogType, s, new PasswordCheckResultListener() {
                            @Override
                            public void checked(@NotNull String payPwdText) {
                                payPwd = payPwdText;
                                toByFee();
                            }
                        });
                        payPwdDialog.show();
                    } else
                        Ts.s(pwdInputErrorCountEntity.getMsg());
                } catch (IOException e) {
                    e.printStackTrace();
                    Ts.s("操作失败");
                }
            }
        }, mContext);
        // Credentials are added only for a logged-in user; the method name is always sent. A
        // JSONException here is only printed, and the request still goes out.
        JSONObject prams = new JSONObject();
        try {
            if (App.Companion.isLogin()) {
                prams.put("username", App.Companion.getUserName());
                prams.put("check_code", App.Companion.getCheckCode());
            }
            prams.put("method", "PaySet.isNeedBomb");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpVeriPHPManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api);
    }

    /*设置背景半透明*/
    public void backgroundAlpha(float bgAlpha) {
        // A null context makes this a no-op; otherwise 1f restores the activity window, and lower
        // values dim it.
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            mContext.getWindow().setAttributes(lp);
        }
    }

    /**
     * Buys a fee and starts payment from the raw JSON reply. Only status "0" continues; every
     * other status, including a missing one (default "-1"), reports failure.
     */
    private void toByFee() {
        FeeMoneyBuyApi api = new FeeMoneyBuyApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody listStr) {
                try {
                    String str = listStr.string();
                    JSONObject resultStr = new JSONObject(str);
                    String status = resultStr.optString("status", "-1");//状态
                    String msg = resultStr.optString("msg", "充值失败");//提示
                    // Status "999" suppresses the message toast, but since it is not "0" it still
                    // falls through to doFail.
                    if (!TextUtils.equals(status, "999")) {
                        Ts.s(msg);
                    }
                    if (status.trim().equals("0")) {
                        // Id 3 passes the reply's result string to Alipay, id 1 parses result as a
                        // nested JSON string for WXPay, id 6 hands the trade number and total fee
                        // to lianlianSuccess, and any other id succeeds at once.
                        if (payParamModel.payment_id == 3) {
                            VerificationCodeResponseEntity result = GsonUtil.GsonToBean(str, VerificationCodeResponseEntity.class);
                            Alipay alipay = new Alipay(mContext);
                            alipay.setListener(mAlipayListener);
                            alipay.payForService("" + result.getResult());
                        } else if (payParamModel.payment_id == 1) {
                            try {
                                JSONObject object = new JSONObject(str);
                                // The result field holds JSON text, not an object, so it is parsed
                                // a second time; missing keys become empty strings.
                                JSONObject jsonObject = new JSONObject(object.optString("result"));
                                String Packageid = jsonObject.optString("prepayid", "");//预支付Id
                                String package_name = jsonObject.optString("package", "");//扩展字段
                                String noncestr = jsonObject.optString("noncestr", "");//随机串
                                String timestamp = jsonObject.optString("timestamp", "");//时间戳
                                String sign = jsonObject.optString("sign", "");//签名
                                WXPay wxPay = new WXPay(mContext);
                                // Without the WeChat client only a toast is shown and no fail
                                // callback is sent. With it, the registered PayBroadcast later
                                // delivers the outcome.
                                if (wxPay.isInsWX()) {
                                    wxPay
                                            .onRegisterReceiver(new PayBroadcast())
                                            .toPay(Packageid, package_name, noncestr, timestamp, sign);
                                } else {
                                    Ts.s("请先安装微信客户端");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Ts.s("操作失败");
                            }
                        } else if (payParamModel.payment_id == 6) {
                            // Parses the whole reply into the entity to read out_trade_no and
                            // total_fee; this path reports through lianlianSuccess instead of
                            // doSucess.
                            MessageLoginEntity.MessageLoginResultEntity entity = GsonUtil.GsonToBean(str, MessageLoginEntity.MessageLoginResultEntity.class);
                            String orderNo = entity.getOut_trade_no();
                            String totalFee = entity.getTotal_fee();
                            lianlianSuccess(orderNo, totalFee);
                        } else {
                            doSucess();
                        }
                    } else {
                        doFail();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    e.printStackTrace();
                    Ts.s("操作失败");
                } catch (JSONException e) {
                    // A body that is not JSON ends here with no toast and is reported through doFail.
                    e.printStackTrace();
                    doFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                doFail();
            }

            @Override
            public void onCustomError(ApiException e) {
                super.onCustomError(e);
                doFail();
            }
        }, mContext);
        // When StrUtil.isVoid reports true for itemid, the item id is sent; otherwise the amount
        // is sent instead.
        if (StrUtil.isVoid(payParamModel.itemid)) {
            api.setItemid(payParamModel.itemid);
        } else {
            api.setAmount(payParamModel.amount);
        }
        api.setPayment("" + payParamModel.payment_id);
        // Carries the password from the dialog, or null when no dialog was completed.
        api.setSecuritycode(payPwd);
        HttpResponsBodyManager.getInstance().doHttpDeal(api);
    }

    /**
     * Reply handling matches toByFee: status "0" picks the channel by payment id, "999" suppresses
     * the toast, and JSON errors report failure. No security code is sent.
     */
    private void changeRecharge() {
        FeeMoneyBuyForRechargeApi api = new FeeMoneyBuyForRechargeApi(new HttpOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody listStr) {
                try {
                    String str = listStr.string();
                    JSONObject resultStr = new JSONObject(str);
                    String status = resultStr.optString("status", "-1");//状态
                    String msg = resultStr.optString("msg", "充值失败");//提示
                    if (!TextUtils.equals(status, "999")) {
                        Ts.s(msg);
                    }
                    if (status.trim().equals("0")) {
                        if (payParamModel.payment_id == 3) {
                            VerificationCodeResponseEntity result = GsonUtil.GsonToBean(str, VerificationCodeResponseEntity.class);
                            Alipay alipay = new Alipay(mContext);
                            alipay.setListener(mAlipayListener);
                            alipay.payForService("" + result.getResult());
                        } else if (payParamModel.payment_id == 1) {
                            try {
                                JSONObject object = new JSONObject(str);
                                JSONObject jsonObject = new JSONObject(object.optString("result"));
                                String Packageid = jsonObject.optString("prepayid", "");//预支付Id
                                String package_name = jsonObject.optString("package", "");//扩展字段
                                String noncestr = jsonObject.optString("noncestr", "");//随机串
                                String timestamp = jsonObject.optString("timestamp", "");//时间戳
                                String sign = jsonObject.optString("sign", "");//签名
                                WXPay wxPay = new WXPay(mContext);
                                if (wxPay.isInsWX()) {
                                    wxPay
                                            .onRegisterReceiver(new PayBroadcast())
                                            .toPay(Packageid, package_name, noncestr, timestamp, sign);
                                } else {
                                    Ts.s("请先安装微信客户端");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Ts.s("操作失败");
                            }
                        } else if (payParamModel.payment_id == 6) {
                            MessageLoginEntity.MessageLoginResultEntity entity = GsonUtil.GsonToBean(str, MessageLoginEntity.MessageLoginResultEntity.class);
                            String orderNo = entity.getOut_trade_no();
                            String totalFee = entity.getTotal_fee();
                            lianlianSuccess(orderNo, totalFee);
                        } else {
                            doSucess();
                        }
                    } else {
                        doFail();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    e.printStackTrace();
                    Ts.s("操作失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    doFail();
                }
            }

            @Override
            public void onCustomError(ApiException e) {
                super.onCustomError(e);
                doFail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                doFail();
            }
        }, mContext);
        // When StrUtil.isVoid reports true for amount, the amount is sent; otherwise the user id
        // is sent instead.
        if (StrUtil.isVoid(payParamModel.amount)) {
            api.setAmount(payParamModel.amount);
        } else {
            api.setUserId(payParamModel.user_id);
        }
        api.setPayment("" + payParamModel.payment_id);
        HttpResponsBodyManager.getInstance().doHttpDeal(api);
    }

    /**
     * Shared by every Alipay launch in this class: success and cancel map to the result callbacks.
     */
    private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {

        @Override
        public void onSuccess() {
            Lg.e("onSuccess支付宝支付");
            doSucess();
        }

        @Override
        public void onCancel() {
            Lg.e("onCancel支付宝支付");
            doFail();
        }

        // A pending result only logs, so the caller gets no callback until a later success or
        // cancel.
        @Override
        public void onWait() {
            Lg.e("onWait等待中");
        }
    };

    /**
     * Callback-less use is allowed: a null payTypeCall silently drops the result, and the same
     * holds for lianlianSuccess and doFail.
     */
    private void doSucess() {
        if (payTypeCall != null) {
            payTypeCall.success(order_no);
        }
    }

    private void lianlianSuccess(String orderNo, String totalFee) {
        if (payTypeCall != null) {
            payTypeCall.lianlianSuccess(orderNo, totalFee);
        }
    }

    private void doFail() {
        if (payTypeCall != null) {
            payTypeCall.fail(order_no);
        }
    }

    /**
     * Fetches payment parameters for an order that was just created. Errors are logged and
     * reported through doFail.
     */
    private void getPayInfo(final String order_id) {
        // Uses PayTypeCode rather than the order's own data to choose the channel. Codes other
        // than 1 and 3 start no payment and send no callback.
        CloudWareHouseApi apis = new CloudWareHouseApi(new HttpOnNextListener<CreatePay>() {
            @Override
            public void onNext(CreatePay result) {
                String prepayid = result.getPrepayid();
                String packageStr = result.getPackageX();
                String noncestr = result.getNoncestr();
                // The timestamp is turned into text because WXPay.toPay takes all of its arguments
                // as strings.
                String timestamp = result.getTimestamp() + "";
                String sign = result.getSign();
                String listStr = result.getList();
                if (PayTypeCode == 1) {
                    final WXPay wxpay = new WXPay(mContext);
                    if (wxpay.isInsWX()) {
                        wxpay
                                .onRegisterReceiver(new PayBroadcast())
                                .toPay(prepayid, packageStr, noncestr, timestamp, sign);
                    } else {
                        Ts.s("请先安装微信客户端");
                    }
                } else if (PayTypeCode == 3) {
                    final Alipay alipay = new Alipay(mContext);
                    alipay.setListener(mAlipayListener);
                    alipay.payForService("" + listStr);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Lg.e("" + e.toString());
                doFail();
            }

            @Override
            public void onCustomError(ApiException e) {
                super.onCustomError(e);
                Lg.e("" + e.toString());
                doFail();
            }
        }, mContext);
        apis.setOrder(order_id);
        HttpManager.getInstance().doHttpDeal(apis);
    }

    /* 绑定点击事件 */
    private View.OnClickListener MyWinClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Routes the same way as ShowPayDetalisAll, but without the null check on
            // payParamModel, so setParamsShowDoPayWin must have run before the button is pressed.
            switch (v.getId()) {
                case R.id.btn_submit:

                    if (payOrigin == 1) {
                        toCommitOrder();
                    }
                    if (payOrigin == 2) {
                        toCommitOrder();
                    }
                    if (payOrigin == 3) {
                        if (payParamModel.payment_id == 4) {
                            BuyFeeBySmallChange();
                        } else {
                            toByFee();
                        }
                    }
                    if (payOrigin == 4) {
                        changeRecharge();
                    }
                    break;
                // Dismissing fires the listener set in ShowPayDetalis, which restores the window
                // alpha.
                case R.id.img_close:
                    bwin.dismiss();
                    break;
            }
        }
    };

    /**
     * Registered through WXPay.onRegisterReceiver for each WeChat launch, and turns the broadcast
     * into doSucess or doFail.
     */
    private class PayBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored. For "wei_xin_zhi_fu", only a WXPayType
            // extra of "0" counts as success, and any other value reports failure.
            if (intent.getAction().equals("wei_xin_zhi_fu")) {
                if (intent.getStringExtra("WXPayType").equals("0")) {
                    doSucess();
                } else {
                    Lg.e("微信回调");
                    doFail();
                }
            }
        }
    }

    /**
     * The PayTypeCode and mContext parameters shadow the fields. The context is copied into the
     * field, but the field PayTypeCode is left unchanged and only the label uses the parameter.
     */
    public void ShowPayDetalis(int PayTypeCode, final String realStr, String couponStr, String feeMoneyStr, final BaseActivity mContext, View v) {
        this.mContext = mContext;
        bwin = new Basewindow(mContext, R.layout.popuwindow_pay_details_util);
        bwin.showWindow();
        Activity activity = mContext;
        Window window = activity.getWindow();
        // Anchors the popup to the bottom center of the given view's window, then dims the
        // activity to 0.7 alpha until it is dismissed.
        bwin.showAtLocation(v, Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM, 0, 0);
        params = window.getAttributes();
        params.alpha = 0.7f;
        window.setAttributes(params);
        View viewRoot = bwin.getView();

        txt_char_pay_details = (TextView) viewRoot.findViewById(R.id.txt_char_pay_details);
        txt_char_pay_details.setText(titleStr);
        btn_submit = (Button) viewRoot.findViewById(R.id.btn_submit);
        txt_pay_type = (TextView) viewRoot.findViewById(R.id.txt_pay_type);
        txt_need_pay = (TextView) viewRoot.findViewById(R.id.txt_need_pay);
        ll_coupon_group = (RelativeLayout) viewRoot.findViewById(R.id.ll_coupon_group);
        // The coupon and fee rows are always hidden, so only the title, pay type and amount are
        // shown.
        ll_coupon_group.setVisibility(View.GONE);
        ll_fee_group = (RelativeLayout) viewRoot.findViewById(R.id.ll_fee_group);
        ll_fee_group.setVisibility(View.GONE);
        txt_pay_type.setText(StrUtil.getPayTypeStr(PayTypeCode));
        String s;
        // When StrUtil.isVoid reports false for realStr, "0.00" is shown; otherwise realStr itself
        // is shown, followed by the currency unit.
        if (!StrUtil.isVoid(realStr)) {
            s = "0.00";
        } else {
            s = realStr;
        }
        txt_need_pay.setText(s + "元");
        // Restoring alpha here covers every way the popup closes, including the close button.
        bwin.setOnDismissListener(() -> {
            params = window.getAttributes();
            params.alpha = 1f;
            window.setAttributes(params);
        });
        viewRoot.findViewById(R.id.img_close).setOnClickListener(
                MyWinClick);
        // Submit and close share one listener, which tells them apart by view id.
        btn_submit.setOnClickListener(MyWinClick);

    }
}
