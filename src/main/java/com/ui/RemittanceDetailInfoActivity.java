/*
 * Shows the prepayment remittance detail screen. It accepts any intent, sets the layout and the
 * title, and does not fill any of its four bound views itself.
 */
package com.ui;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fl.activity.R;

public class RemittanceDetailInfoActivity extends BaseActivity {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvMoneyLower)
    TextView tvMoneyLower;
    @BindView(R.id.tvMoneyUpper)
    TextView tvMoneyUpper;
    @BindView(R.id.ivRemittancePic)
    ImageView ivRemittancePic;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Every intent is accepted, since the screen reads no extras.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_remittance_detail);
        setTitle("预付款汇款详情");

    }
}
