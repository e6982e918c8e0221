/*
 * Shows the successful verification result screen; its single confirm button opens MainFMScreen
 * with the extra will_check set to 3.
 */
package com.ui;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.fl.activity.R;

public class AlipayAuthResultSuccessActivity extends BaseActivity {
    @Override
    protected boolean checkIntent(Intent intent) {
        // Accepts any launching intent, so the screen needs no extras.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        this.setTitle("认证结果");
        this.setContentView(R.layout.activity_auth_result_success);
    }

    @OnClick({R.id.txt_activity_auth_result_success_sure})
    public void Click(View view) {
        // A null view is ignored; only the confirm button id is handled, and any other id falls
        // through to default.
        if (view != null) {
            switch (view.getId()) {
                case R.id.txt_activity_auth_result_success_sure://确定
                    Intent intent = new Intent(AlipayAuthResultSuccessActivity.this, MainFMScreen.class);
                    intent.putExtra("will_check", 3);
                    AlipayAuthResultSuccessActivity.this.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
