/*
 * Builds and shows a bottom payment popup for an activity. showPopPay inflates pop_fy_pay through
 * CommonPopupWindow and captures its child views into fields during the builder's callback. It
 * then fills in the prices, wires one click listener to the four option views, dims the activity
 * and shows the popup. The fields are reassigned on every call, and popupWindow keeps only the
 * latest popup.
 */
package com.manager;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fl.activity.R;
import com.ui.BaseActivity;
import com.util.CommonPopupWindow;

public class PayManager {
    private BaseActivity baseActivity;
    private TextView tvFreeMoney,tvPayFinal;
    private LinearLayout llFreeMoney,llAlipay,llWechat;
    private ImageView ivCloseOrder;
    private CommonPopupWindow popupWindow;

    public PayManager(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * The caller's listener receives clicks from all four views, so it must tell them apart by the
     * clicked view. The returned popup lets the caller dismiss it.
     */
    public CommonPopupWindow showPopPay(View showView, String price, String balancePrice, View.OnClickListener listener) {
        popupWindow = new CommonPopupWindow.Builder(baseActivity)
                .setOutsideTouchable(true)
                .setView(R.layout.pop_fy_pay)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        tvFreeMoney = view.findViewById(R.id.tv_free_money);
                        tvPayFinal = view.findViewById(R.id.tv_pay_final_price);
                        llFreeMoney = view.findViewById(R.id.ll_free_money);
                        llAlipay = view.findViewById(R.id.ll_alipay);
                        llWechat = view.findViewById(R.id.ll_wechat);
                        ivCloseOrder = view.findViewById(R.id.iv_pop_close_order);
                    }
                })
                .create();
        // These lines use fields set inside getChildView, so they depend on that callback having
        // run by the time create() returns. For price "99" and balance "5" the texts read ¥5可用 and
        // ¥99.
        tvFreeMoney.setText("¥"+balancePrice+"可用");
        tvPayFinal.setText("¥"+price);
        llFreeMoney.setOnClickListener(listener);
        llAlipay.setOnClickListener(listener);
        llWechat.setOnClickListener(listener);
        ivCloseOrder.setOnClickListener(listener);
        // Dimming is not undone here. The caller must call backgroundAlpha(1f) when the popup goes
        // away, or the activity window stays at 0.7 alpha.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    /**
     * activity背景色
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole activity window.
        // The attributes must be set back for the change to take effect.
        WindowManager.LayoutParams lp = baseActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        baseActivity.getWindow().setAttributes(lp);
    }
}
