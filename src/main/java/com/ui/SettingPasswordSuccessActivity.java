/*
 * Confirms that a payment password was set or changed, chooses the title and message from the
 * status extra, and goes back to the main screen when the button is pressed.
 */
package com.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;

/**
 * 设置密码成功界面
 */

public class SettingPasswordSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_pwd_success_text)
    TextView tvPwdSuccessText;
    @BindView(R.id.btn_back_home)
    Button btnBackHome;

    private int status;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_set_pwd_success);
        getIntentData();
    }

    private void getIntentData() {
        status = getIntent().getIntExtra("status", 0);
        // Only status 0, which is also the value when the extra is missing, shows the set wording;
        // any other value shows the change wording.
        if (status == 0) {
            setTitle("设置支付密码");
            tvPwdSuccessText.setText("设置密码成功!");
        } else {
            setTitle("修改支付密码");
            tvPwdSuccessText.setText("修改密码成功!");
        }
    }

    @OnClick(R.id.btn_back_home)
    public void click() {
        ManagerStartAc.toMainAcv(this, 0);
    }
}
