/*
 * Lets the user send a feedback message along with a phone number. initView sets the layout and
 * fills the phone field from stored user data. viewClick reads and checks both inputs into
 * contentStr and phoneStr, and doServiceCustomer then posts them through UserFeedBackApi with type
 * "1", so it must run after them. It shows the server's message and closes the screen on success.
 */
package com.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.fl.activity.R;
import com.model.mine.VerificationCodeResponseEntity;
import com.ixsavo.api.mine.UserFeedBackApi;
import com.ixsavo.http.http.HttpVeriManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.Ts;

/**
 * 联系客服
 */
public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.edit_suggest)
    EditText edit_suggest;


    @BindView(R.id.et_getphone)
    EditText et_getphone;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    /**
     * Shared between viewClick and doServiceCustomer; they hold the trimmed input from the latest
     * submit.
     */
    String contentStr = "";
    String phoneStr = "";

    @OnClick({R.id.btn_submit})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                contentStr = edit_suggest.getText().toString().trim();
                phoneStr = et_getphone.getText().toString().trim();
                // Content that is empty after trimming stops here with a prompt; when content is
                // present, the request is sent only when StrUtil.isVoid(phoneStr) returns true,
                // and otherwise the phone prompt is shown.
                if (contentStr != null && contentStr.length() > 0) {
                    if (StrUtil.isVoid(phoneStr)) {
                        doServiceCustomer();
                    } else {
                        Ts.s("请填写手机号");
                    }
                } else {
                    Ts.s("请填写内容");
                }
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_service_use);
        setTitle("联系客服");
        et_getphone.setText(UserDataUtils.getUseName(getInstance));
    }


    public void doServiceCustomer() {

        UserFeedBackApi dataApi = new UserFeedBackApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String o) {
                // A status of "0" after trimming counts as success and closes the screen; any
                // other status only shows msg. The "" + prefix turns a null msg into the text
                // null.
                VerificationCodeResponseEntity result = App.GSON_SDF.fromJson(o, VerificationCodeResponseEntity.class);
                String status = result.getStatus();
                String erroMsg = result.getMsg();
                if (status.trim().equals("0")) {
                    Ts.s("" + erroMsg);
                    finish();
                } else {
                    Ts.s("" + erroMsg);
                }
            }
        }, this);
        //传入参数
        dataApi.setContent(contentStr);
        dataApi.setType("1");
        dataApi.setPhone(phoneStr);
        //调用
        HttpVeriManager.getInstance().doHttpDeal(dataApi);
    }
}
