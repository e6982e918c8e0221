/*
 * Screen for a failed authentication whose only control, the confirm button, closes it.
 * checkIntent accepts every intent, and Click ignores a null view.
 */
package com.ui;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.fl.activity.R;

/**
 * desc  :认证失败
 *
 */

public class AlipayAuthResultFailActivity extends BaseActivity {

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("认证结果");
        setContentView(R.layout.activity_auth_result_fail);
    }

    @OnClick({
            R.id.txt_activity_auth_result_fail_sure,
    })
    public void Click(View view) {
        if (null == view) {
            return;
        }
        switch (view.getId()) {
            case R.id.txt_activity_auth_result_fail_sure://确认
                finish();
                break;
        }
    }


}
