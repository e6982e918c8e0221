/*
 * Runs a two-step pay-password reset. Tapping the code button checks the phone field, stores the
 * number in Phone and asks the server for an SMS code. Tapping next sends the typed code with
 * Phone and, on success, opens the edit screen in mode 1. A 60-second TimeCount starts only after
 * the SMS request succeeds. While it runs, the code button is disabled and shows the seconds left;
 * onPause cancels it and enables the button again.
 */
package com.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.ixsavo.api.login.PasswordForgetApi;
import com.ixsavo.api.login.PasswordPayForgetApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.NetworkUtils;
import com.util.UserDataUtils;
import com.util.WorksSizeCheckUtil;
import com.widget.Ts;

/**
 * Forgotten pay-password screen: it sends an SMS code for the shown phone number, checks the entered
 * code, then opens the password edit screen with mode 1.
 */
public class ForgetPayPwdActivity extends BaseActivity
{

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.getverifycode)
    TextView getverifycode;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Created in initView with a 60 s total and 1 s steps; onPause touches the button only when
     * this is non-null.
     */
    private TimeCount mTime;
    private String mNumber;
    /**
     * Mobile number sent by both requests. It starts as App's user name and is replaced by each
     * valid number the code button reads.
     */
    private String Phone;


    @Override
    protected boolean checkIntent(Intent intent)
    {
        // Accepts any launch intent, so the screen needs no extras.
        return true;
    }

    @Override
    protected void initView()
    {
        super.initView();

        setContentView(R.layout.activity_fy_forget_password);
        setTitle("忘记支付密码");
        // When a user name exists, it fills the field and TYPE_NULL stops the soft keyboard from
        // typing into it, so code requests normally reuse it.
        Phone = App.Companion.getUserName();
        if (!TextUtils.isEmpty(Phone))
        {
            etPhone.setText(Phone);
            etPhone.setInputType(InputType.TYPE_NULL);
        }
        monitorEdit();
        // onTick floors milliseconds to whole seconds, so 59,990 ms left shows "59s后重新获取".
        mTime = new TimeCount(60000, 1000);
    }

    private void monitorEdit()
    {
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.textChangeListener(tvNext);
        listener.addAllEditText(etVerifyCode);
        // tvNext is selected only while the verify-code field has content, as reported to this
        // callback.
        WorksSizeCheckUtil.setChangeListener(isHasContent -> {
            if (tvNext != null)
                tvNext.setSelected(isHasContent);
        });
    }

    @OnClick({R.id.getverifycode, R.id.tv_next})
    public void onclick(View view)
    {
        switch (view.getId())
        {
            case R.id.getverifycode:
                // Trimmed first, so surrounding spaces neither count toward length nor reach
                // isMobileNum.
                mNumber = etPhone.getText().toString().trim();
                // A valid typed number becomes Phone, which both requests carry.
                if (mNumber.length() > 0 && UserDataUtils.isMobileNum(mNumber))
                {
                    Phone = mNumber;
                    // No request is sent while offline; only the toast appears and the timer does
                    // not start.
                    if (NetworkUtils.isConnected(getBaseContext()))
                    {
                        sendsysmsg();
                    } else Ts.s(getBaseContext(), "小蜜发现您的网络断开了，请稍候重试");
                } else
                {
                    Ts.s(getBaseContext(), "请输入正确的手机号");
                }


                break;
            case R.id.tv_next:
                // Only emptiness is checked here; whether the code is correct is decided by the
                // server.
                if (!TextUtils.isEmpty(etVerifyCode.getText().toString().trim()))
                    forgetCode();
                else Ts.s("验证码不能为空");
                break;
        }
    }

    /**
     * 忘记支付密码-验证验证码
     */
    private void forgetCode()
    {
        PasswordPayForgetApi api = new PasswordPayForgetApi(new HttpOnNextListener<String>()
        {
            @Override
            public void onNext(String s)
            {
                // Runs only when the verify request succeeds; on failure this screen stays open.
                ManagerStartAc.toSettingPwdEdit(ForgetPayPwdActivity.this, 1);
            }
        }, this);
        api.setCode(etVerifyCode.getText().toString());
        api.setMobile(Phone);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 忘记支付密码-获取验证码
     */
    public void sendsysmsg()
    {
        PasswordForgetApi api = new PasswordForgetApi(new HttpOnNextListener<Object>()
        {
            @Override
            public void onNext(Object o)
            {
                // Starting here means a failed send leaves the button enabled so the user can
                // retry at once.
                mTime.start();
                Ts.s(ForgetPayPwdActivity.this, "短信已发送");
            }
        }, this);
        api.setMobile(Phone);
        // The type value tells the server which SMS flow the code belongs to.
        api.setType("forgotsecuritycode");
        HttpManager.getInstance().doHttpDeal(api);
    }

    class TimeCount extends CountDownTimer
    {

        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish()
        {// 计时完毕时触发
            if (getverifycode != null)
            {
                getverifycode.setEnabled(true);
                getverifycode.setText("重新获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished)
        {// 计时过程显示
            if (getverifycode != null)
            {
                getverifycode.setEnabled(false);
                getverifycode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
        if (mTime != null)
        {
            mTime.cancel();
            // Cancelling resets the button at once, so after returning to the screen a new code
            // can be requested without waiting out the old countdown.
            getverifycode.setEnabled(true);
            getverifycode.setText("重新获取验证码");
        }
    }
}
