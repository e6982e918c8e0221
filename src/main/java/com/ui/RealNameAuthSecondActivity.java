/*
 * Second step of real-name verification: the user enters a name and an ID number, the server
 * returns a bizNo and a verification URL, and the outcome is queried when the activity comes back
 * to the foreground. Click validates the input and calls getUserAuthenticationUrl, whose callback
 * stores bizNo in zizNoStr and hands the URL to RealNameAuthUtil.doVerify. Each onResume runs
 * doSomething, which sends zizNoStr to the server and opens a success or a failure screen.
 * zizNoStr is the only state these steps share, and it is emptied once an outcome arrives.
 */
package com.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.user.UserAuthenticationEntity;
import com.ixsavo.HttpResult;
import com.ixsavo.api.mine.UserAuthenticationApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpUserManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ixsavo.httpUtil.BObserver;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.RealNameAuthUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.ToastUtil;
import com.util.UIUtil;
import com.util.UserDataUtils;
import com.widget.Lg;
import com.widget.Ts;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


/**
 * 实名认证第二步，用户输入姓名身份证号
 */
public class RealNameAuthSecondActivity extends BaseActivity {
    @Bind(R.id.ev_activity_real_name_auth_second_user_name)
    EditText etName;
    @Bind(R.id.ev_activity_real_name_auth_second_user_certificate_no)
    EditText etCode;

    /**
     * Holds the bizNo of the current verification. It is set in getUserAuthenticationUrl's
     * callback and reset to empty after doSomething receives either outcome.
     */
    private String zizNoStr = "";

    @Override
    protected void onResume() {
        super.onResume();
        doSomething();
    }

    public void doSomething() {
        // The query is skipped whenever StrUtil.isVoid reports zizNoStr as not void. Otherwise
        // bizNo and the stored user name go into the request.
        if (!StrUtil.isVoid(zizNoStr)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bizNo", zizNoStr + "");
        params.put("userId", UserDataUtils.getUseName());

        // The request runs on an io thread and its result is delivered on the main thread, so the
        // callbacks can show toasts, start screens and finish activities.
        FLRetrofitUtil.getRxApiService().findAuthentication("http://203.0.113.10:9020/api/user/authentication/findAuthentication", params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<HttpResult<String>>() {
                    @Override
                    public void onSuccess(@NonNull HttpResult<String> t) {
                        try {
                            Lg.e("doSomething:"+ GsonUtil.toJson(t));
                            if (t != null) {
                                if(t.getStatus() != null){
                                    // A status of "0" after trimming counts as verified: the
                                    // server message is shown, bizNo is cleared, the success
                                    // screen opens, and both this step and RealNameAuthActivity
                                    // are closed. Any other non-null status opens the failure
                                    // screen and leaves this activity open. A null result or a
                                    // null status does nothing.
                                    if (t.getStatus().trim().equals("0")) {
                                        String msgStr = t.getMsg();
                                        Ts.s( StrUtil.getString(msgStr));
                                        zizNoStr = "";
                                        ManagerStartAc.toAlipayAuthResultSuccessAc(getInstance);
                                        App.getApp().finishActivity(RealNameAuthSecondActivity.class);
                                        App.getApp().finishActivity(RealNameAuthActivity.class);
                                    }else{
                                        String msgStr = t.getMsg();
                                        Ts.s( StrUtil.getString(msgStr));
                                        zizNoStr = "";
                                        ManagerStartAc.toAlipayAuthResultFailAc(getInstance);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions and Errors thrown while the result is handled are only
                            // printed, so the user gets no message for them.
                            e.printStackTrace();
                        }catch (Error e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        // A transport failure is only logged, and zizNoStr keeps its value for the
                        // next onResume.
                        Lg.e("sendsysmsg_onFail:"+e.toString());

                    }
                });
    }

    @Override
    protected boolean checkIntent(Intent intent) {
        Lg.e(RealNameAuthSecondActivity.class.getSimpleName(),"checkIntent");
        // If the launching intent carries a data URI, its parts and its result parameter are shown
        // and logged. The intent is accepted either way.
        Uri uri = intent.getData();
        if (null != uri) {
            String rscheme = uri.getScheme();
            String rhost = uri.getHost();
            String rport = uri.getPort()+"";
            String rpath = uri.getPath();
            String rquery = uri.getQuery();

            String result = uri.getQueryParameter("result");
            Ts.s("获得的数据result="+result+"/rscheme"+rscheme+"/rhosthost"+rhost+"/rport"+rport+"/rpath"+rpath+"/rquery"+rquery);
            Lg.e("获得的数据result="+result+"/rscheme"+rscheme+"/rhosthost"+rhost+"/rport"+rport+"/rpath"+rpath+"/rquery"+rquery);
        }
        return true;
    }


    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_real_name_auth_second);
        setTitle("实名认证");
        // The name field accepts only the characters that typeFilter lets through.
        etName.setFilters(new InputFilter[]{typeFilter});
    }

    @OnClick(R.id.btn_activity_real_name_auth_second_end)
    public void Click(View v) {
        if (v != null) {
            String nameStr;
            String cardStr;
            // The checks run in order: empty name, empty ID number, then UIUtil.isRealIDCard. Only
            // input that passes all three starts the request.
            switch (v.getId()) {
                case R.id.btn_activity_real_name_auth_second_end:
                    nameStr = etName.getText().toString().trim();
                    cardStr = etCode.getText().toString().trim();
                    if (StringUtils.isEmpty(nameStr)) {
                        Ts.s("请输入姓名");
                    } else if (StringUtils.isEmpty(cardStr)) {
                        Ts.s("请输入身份证");
                    } else if (UIUtil.isRealIDCard(cardStr)) {
                        getUserAuthenticationUrl(nameStr, cardStr);
                    } else {
                        Ts.s("请输入正确身份证");
                    }
                    break;

            }
        }
    }

    /**
     * Keeps an edit only if the whole inserted text lies in the range U+4E00 to U+9FA5. Returning
     * null keeps the edit and returning an empty string drops it. Typing 张 passes, but pasting 张3
     * is rejected as a whole, because the match must cover every character.
     */
    InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            // 要匹配的正则表达式
            Pattern p = Pattern.compile("[\u4E00-\u9FA5]+");
            Matcher m = p.matcher(source.toString());
            if (!m.matches())
                return "";
            return null;
        }
    };


    /**
     * Sends the name, the ID number and App.getUserName() through HttpUserManager. For a non-null
     * response, bizNo is stored before doVerify is called, so doSomething can use it on a later
     * onResume. Errors are shown as a long toast.
     */
    public void getUserAuthenticationUrl(String nameStr, String cardStr) {
        UserAuthenticationApi mApi = new UserAuthenticationApi(new HttpOnNextListener<UserAuthenticationEntity>() {
            @Override
            public void onNext(UserAuthenticationEntity userAuthenticationEntity) {
                if (userAuthenticationEntity != null) {
                    zizNoStr = userAuthenticationEntity.getBizNo();
                    RealNameAuthUtil.doVerify(getInstance,userAuthenticationEntity.getUrl(),userAuthenticationEntity.getAppid(),getInstance);
                }
            }

            @Override
            public void onCustomError(ApiException e) {
                super.onCustomError(e);
                ToastUtil.showLongToast(getInstance, e.getMessage());
            }
        }, getInstance);
        mApi.setUserName(nameStr);
        mApi.setUserCertificateNo(cardStr);
        mApi.setUserId(App.getUserName());
        HttpUserManager.getInstance().doHttpDeal(mApi);
    }
}
