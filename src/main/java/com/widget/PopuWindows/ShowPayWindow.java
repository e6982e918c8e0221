/*
 * Shows a bottom popup summarising the chosen payment method and amount and dims the activity
 * behind it. On submit it starts WeChat or Alipay payment according to the stored type code.
 * showPay takes everything up front: the receiver for the WeChat result, the Alipay listener and
 * the prepared PayParamsModel.
 */
package com.widget.PopuWindows;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.order.PayParamsModel;
import com.util.Pay.Alipay;
import com.util.Pay.WXPay;
import com.util.StrUtil;
import com.widget.Ts;

public class ShowPayWindow {
    WindowManager.LayoutParams params;
    public WXPay wxPay;
    /**
     * Copied from PayTypeCodes on each showPay call and read when submit is pressed.
     */
    int PayTypeCode=0;
    private SelectPayWindow selectPayWindow;
    private PayTypeCall payTypeCall=null;
    public void showPay(Activity mContext,View rootView, final BroadcastReceiver broadcastReceiver,
                        final Alipay.OnAlipayListener mAlipayListener,final PayParamsModel payParamsModel,int PayTypeCodes,String moneyStr){
        PayTypeCode=PayTypeCodes;
        final PayDetailsPopuwindow payDetailsPopuwindow = new PayDetailsPopuwindow(mContext, R.layout.popuwindow_pay_details);
        payDetailsPopuwindow.showWindow();
        payDetailsPopuwindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Setting alpha to 0.7 dims the whole activity window while the popup is open. The dismiss
        // listener sets it back to 1, so every way of closing restores it.
        params = mContext.getWindow().getAttributes();
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);

        payDetailsPopuwindow.setOnDismissListener(() -> {
            params = mContext.getWindow().getAttributes();
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        });


        payDetailsPopuwindow.getView().findViewById(R.id.img_close).setOnClickListener(view -> payDetailsPopuwindow.dismiss());

        payDetailsPopuwindow.getView().findViewById(R.id.btn_submit).setOnClickListener(view -> {
            Ts.s("开始支付");
            // Code 1 (WeChat) pays only if the client is installed; it registers the result
            // receiver before sending the prepay fields. Code 3 hands the order string to Alipay.
            // Codes 2, 4 and 5 only show a not-supported toast.
            if (PayTypeCode == 1) {
                wxPay = new WXPay(mContext);
                if (wxPay.isInsWX()) {
                    wxPay.onRegisterReceiver(broadcastReceiver).toPay(payParamsModel.prepayid,payParamsModel.packageStr,payParamsModel.noncestr,payParamsModel.timestamp,payParamsModel.sign);
                } else {
                    Ts.s("请先安装微信客户端");
                }
            } else if (PayTypeCode == 3) {//支付宝
                // 创建支付宝操作对象
                Alipay alipay = new Alipay(mContext);
                // 设置回调对象
                alipay.setListener(mAlipayListener);
                // 支付订单
                alipay.payForService(payParamsModel.listStr+"");
            } else if (PayTypeCode == 2) {//货到付款
                Ts.s("尚未支持");
            } else if (PayTypeCode == 4) {//余额留存
                Ts.s("尚未支持");
            } else if (PayTypeCode == 5) {
                Ts.s("尚未支持");
            }
            // Runs for every code, including unknown ones, so the popup always closes after
            // submit.
            payDetailsPopuwindow.dismiss();
        });
        TextView txt_need_pay = (TextView)payDetailsPopuwindow.getView().findViewById(R.id.txt_need_pay);
        TextView txt_pay_type = (TextView)payDetailsPopuwindow.getView().findViewById(R.id.txt_pay_type);
        // The labels are filled once, when the popup opens. The code is turned into a name by
        // StrUtil.getPayTypeStr, and the amount gets a 元 suffix.
        txt_pay_type.setText(StrUtil.getPayTypeStr(PayTypeCode));
        txt_need_pay.setText(moneyStr+"元");
    }


    /**
     * Differs from the com.Ralbebex callback: it reports only the type code, with no balance
     * string.
     */
    public interface PayTypeCall {
        /**
         * 1：微信
         2：货到付款
         3：支付宝
         4：余额留存
         * @param type
         */
        void notiType(int type);
    }

}
