/*
 * Maps a tapped pay option view to a pay type code on the fragment, then starts
 * OrderListFmFragment.toAgainPay and dismisses the fragment's selectPayWindow.
 */
package com.ui.fragment;

import android.view.View;

import com.fl.activity.R;

class PayTypeSelectListener implements View.OnClickListener {
    final OrderListFmFragment fragment;

    PayTypeSelectListener(OrderListFmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // ll_wxpay sets 1, ll_alipay 3, ll_small_money 4 and ll_feelee_money 5; any other id keeps
        // the previous code but still calls toAgainPay.
        switch (v.getId()) {
            case R.id.ll_wxpay:
                this.fragment.PayTypeCode = 1;
                break;
            case R.id.ll_alipay:
                this.fragment.PayTypeCode = 3;
                break;
            case R.id.ll_small_money:
                this.fragment.PayTypeCode = 4;
                break;
            case R.id.ll_feelee_money:
                this.fragment.PayTypeCode = 5;
                break;
            default:
                break;
        }
        this.fragment.toAgainPay();
        this.fragment.selectPayWindow.dismiss();
    }
}
