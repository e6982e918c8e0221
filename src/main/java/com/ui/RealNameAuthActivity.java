/*
 * Shows the real-name verification prompt, with hint wording chosen by whether the is_old extra
 * equals 1, and handles its two buttons: start verification or put it off.
 */
package com.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;

/**
 * 实名认证
 */

public class RealNameAuthActivity extends BaseActivity {

    @Bind(R.id.tv_activity_real_name_auth)
    TextView textViewHint;
    @Bind(R.id.tv_bottom_activity_real_name_auth)
    TextView textViewBottom;
    /**
     * Holds the is_old extra as text. Only the exact value 1 counts as a returning user, so null
     * or any other value takes the new-user path.
     */
    private String isOld; // 是否为老用户

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_real_name_auth);
        setTitle("实名认证");

        isOld = getIntent().getStringExtra("is_old");
        if (TextUtils.equals("1", isOld)) {
            textViewHint.setText("实名认证后即可继续使用示例小店");
        } else {
            textViewHint.setText("还差一步就可以开通示例小店啦！");
        }
    }

    @OnClick({R.id.rv_activity_real_name_auth_do_auth, R.id.btn_activity_real_name_auth_later})
    public void Click(View v) {
        // Null views are ignored, and ids other than the two bound ones do nothing.
        if (v != null) {
            switch (v.getId()) {
                case R.id.rv_activity_real_name_auth_do_auth: // 开始认证
                    ManagerStartAc.toRealNameAuthSecondAc(getInstance);
                    break;
                // Putting it off sends a returning user to the cloud shop screen with an empty
                // argument; any other user just closes this screen.
                case R.id.btn_activity_real_name_auth_later: // 稍后再试
                    if (TextUtils.equals("1", isOld)) {
                        ManagerStartAc.toMyCloudShopAc(getInstance, "");
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

}
