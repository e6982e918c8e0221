/*
 * Sets a new login password from two input fields that must match. onCreate binds the views and
 * watches the second field, changing the next button's background once typing pauses. A click on
 * next checks that both values are non-empty and equal and that the network is up, and then
 * doUpdatePwd posts the value. The request runs on an IO thread and its result is handled on the
 * main thread, where a status of "0" shows success and closes the screen.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fl.activity.R;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.util.FLRetrofitUtil;
import com.util.NetworkUtils;
import com.util.UserDataUtils;
import com.widget.Lg;
import com.widget.Ts;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改登录密码（第一步）
 */

public class EditPwdFirstActivity extends BaseActivity {

    @BindView(R.id.tv_phone_warning)
    TextView tvPhoneWarning;

    @BindView(R.id.getverifycode)
    Button getverifycode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Whatever the field names say, mPwdStr holds the text of etPhone and mPwdNewStr the text of
     * etVerifyCode; both are read again on each next click.
     */
    private String mPwdStr;
    private String mPwdNewStr;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password_first);
        ButterKnife.bind(this);
        setTitle("设置登录密码");
        // debounce waits until 400 ms pass with no change, so typing "1234" quickly gives one
        // event with the full text instead of four; observeOn is needed because debounce emits on
        // a computation thread and the background must be set on the main thread.
        RxTextView.textChangeEvents(etVerifyCode)
                .debounce(400, TimeUnit.MILLISECONDS)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        // Text that is not empty gives the save_pale_orange background, and
                        // clearing the field returns to slt_pale2yellow; this only changes the
                        // look and does not block the click.
                        if (!textViewTextChangeEvent.text().toString().isEmpty()) {
                            tvNext.setBackgroundResource(R.drawable.save_pale_orange);
                        } else {
                            tvNext.setBackgroundResource(R.drawable.slt_pale2yellow);
                        }

                    }
                });


    }

    @OnClick({
            R.id.getverifycode,
            R.id.tv_next,
    })
    public void onclick(View view) {
        switch (view.getId()) {

            case R.id.tv_next:
                mPwdStr = etPhone.getText().toString().trim();
                mPwdNewStr = etVerifyCode.getText().toString().trim();
                // The checks run in order so the user sees one message: empty first field, then
                // empty second field, then values that differ, then no network; for example "abc"
                // and "abd" fail on the mismatch and no request is sent.
                if (mPwdStr.length() > 0) {
                    if (mPwdNewStr.length() > 0) {
                        if (mPwdStr.equals(mPwdNewStr)) {
                            if (NetworkUtils.isConnected(getBaseContext())) {
                                doUpdatePwd(mPwdStr);
                            } else {
                                Ts.s(getBaseContext(), "小蜜发现您的网络断开了，请稍候重试");
                            }
                        } else {
                            Ts.s(getBaseContext(), "两次密码不一致");
                        }
                    } else {
                        Ts.s(getBaseContext(), "请输入正确的第二次密码");
                    }
                } else {
                    Ts.s(getBaseContext(), "请输入正确的密码");
                }
                break;
        }
    }

    public void doUpdatePwd(String number) {
        // UserDataUtils.initrequest_check fills the shared request fields first, then the same
        // value goes into both password and r_password, since the caller already checked that the
        // two entries are equal.
        HashMap<String, String> params = new HashMap<>();

        UserDataUtils.initrequest_check(params);
        params.put("password", number);
        params.put("r_password", number);
        FLRetrofitUtil.getRxApiService(getInstance).doSettingPwd(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<HttpResult>() {

                    @Override
                    public void onSuccess(@NonNull HttpResult t) {
                        try {
                            // A null result or null status shows the failure toast; a status of
                            // "0" after trimming is success, and any other status shows the
                            // server's msg and keeps the screen open. Exceptions while handling
                            // the result are caught and printed so they do not reach the
                            // subscriber.
                            if (t != null && t.getStatus() != null) {
                                if (t.getStatus().trim().equals("0")) {
                                    Ts.s("修改成功");
                                    finish();
                                } else {
                                    Ts.s("" + t.getMsg());
                                }
                            } else {
                                Ts.s("修改失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        // Request errors are only logged; the user gets no message and the screen
                        // stays open.
                        Lg.e("sendsysmsg" + e.toString());
                    }
                });
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Lists the ids of both inputs on this screen; an input added to the layout is included
        // only if its id is added here.
        return new int[]{R.id.et_phone,
                R.id.et_verify_code,
        };
    }
}
