/*
 * Runs a real-name verification: the user enters a name and an ID card number, the server returns
 * a verification URL, app id and bizNo, and RealNameAuthUtil.doVerify starts verification with
 * them. The bizNo is held in zizNoStr, shared between the request callback and onResume. Every
 * onResume calls doSomething, which queries the verification result through HttpJavaAuthManager
 * only when StrUtil.isVoid(zizNoStr) holds, then opens the success or failure screen and clears
 * zizNoStr.
 */
package com.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.user.UserAuthenticationEntity;
import com.ixsavo.api.mine.AuthenticationFindApi;
import com.ixsavo.api.mine.UserAuthenticationApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpJavaAuthManager;
import com.ixsavo.http.http.HttpUserManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.RealNameAuthUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.util.UserDataUtils;
import com.widget.Lg;
import com.widget.Ts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthenticationAlibabaSecondActivity extends BaseActivity {

    @BindView(R.id.ev_activity_real_name_auth_second_user_name)
    EditText etName;
    @BindView(R.id.ev_activity_real_name_auth_second_user_certificate_no)
    EditText etCode;

    private String zizNoStr = "";

    @Override
    protected boolean checkIntent(Intent intent) {
        Lg.e("AuthenticationAlibabaSecondActivity", "checkIntent");
        Uri uri = intent.getData();
        // When launched with a data URI, its parts and result parameter are only logged; the
        // intent is always accepted.
        if (null != uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String port = uri.getPort() + "";
            String path = uri.getPath();
            String query = uri.getQuery();
            String result = uri.getQueryParameter("result");
            Lg.e("获得的数据result=" + result + "/rscheme" + scheme + "/rhosthost" + host + "/rport" + port + "/rpath" + path + "/rquery" + query);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        doSomething();
    }

    //阿里云认证
    public void doSomething() {
        // The query runs only when StrUtil.isVoid accepts zizNoStr; it sends that bizNo and the
        // user name from UserDataUtils.
        if (StrUtil.isVoid(zizNoStr)) {
            AuthenticationFindApi api = new AuthenticationFindApi(new HttpOnNextListener<String>() {
                @Override
                public void onNext(String userAuthenticationEntity) {
                    // Success clears the stored bizNo, opens the success screen and finishes both
                    // this activity and AuthenticationAlibabaActivity.
                    zizNoStr = "";
                    ManagerStartAc.toAlipayAuthResultSuccessAc(getInstance);
                    App.Companion.finishActivity(AuthenticationAlibabaSecondActivity.class);
                    App.Companion.finishActivity(AuthenticationAlibabaActivity.class);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Both error paths clear the bizNo and open the failure screen, leaving this
                    // activity open.
                    zizNoStr = "";
                    ManagerStartAc.toAlipayAuthResultFailAc(getInstance);
                }

                @Override
                public void onCustomError(ApiException e) {
                    super.onCustomError(e);
                    zizNoStr = "";
                    ManagerStartAc.toAlipayAuthResultFailAc(getInstance);
                }
            }, this);
            api.setBizNo(zizNoStr + "");
            api.setUserId(UserDataUtils.getUseName());
            HttpJavaAuthManager.getInstance().doHttpDeal(api);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_real_name_auth_second);
        setTitle("实名认证");

        //设置过滤器
        etName.setFilters(new InputFilter[]{typeFilter});
    }

    /**
     * Rejects a whole insertion if any character is outside U+4E00 to U+9FA5 and is not the middle
     * dot; returning null keeps the input as typed. Typing 张三 passes, pasting 张a inserts nothing,
     * and a deletion has an empty source, so the loop never runs and the deletion is allowed.
     */
    InputFilter typeFilter = (source, start, end, dest, dstart, dend) -> {
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5·]");
        Matcher matcher;
        char[] c = source.toString().toCharArray();
        for (int i = 0; i < c.length; i++) {
            matcher = pattern.matcher(String.valueOf(c[i]));
            if (!matcher.matches()) {
                return "";
            }
        }

        return null;
    };

    @OnClick({R.id.btn_activity_real_name_auth_second_end})
    public void Click(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.btn_activity_real_name_auth_second_end://下一步
                    String nameStr = etName.getText().toString().trim();
                    String cardStr = etCode.getText().toString().trim();
                    // Checks run in order: empty name, empty ID number, then UIUtil.isRealIDCard;
                    // only input passing all three starts the request.
                    if (StringUtils.isEmpty(nameStr)) {
                        Ts.s("请输入姓名");
                    } else if (StringUtils.isEmpty(cardStr)) {
                        Ts.s("请输入身份证");
                    } else if (!UIUtil.isRealIDCard(cardStr)) {
                        Ts.s("请输入正确身份证");
                    } else {
                        getUserAuthenticationUrl(nameStr, cardStr);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //获得url
    public void getUserAuthenticationUrl(String nameStr, String cardStr) {
        UserAuthenticationApi api = new UserAuthenticationApi(new HttpOnNextListener<UserAuthenticationEntity>() {
            @Override
            public void onNext(UserAuthenticationEntity userAuthenticationEntity) {
                // A null entity does nothing; otherwise the bizNo is saved before doVerify, and
                // doSomething later sends it as the bizNo.
                if (null != userAuthenticationEntity) {
                    zizNoStr = userAuthenticationEntity.getBizNo();
                    RealNameAuthUtil.doVerify(getInstance, userAuthenticationEntity.getUrl(), userAuthenticationEntity.getAppid(), getInstance);
                }
            }
        }, getInstance);
        api.setUserName(nameStr);
        api.setUserCertificateNo(cardStr);
        // This request takes the user id from App.Companion.getUserName, while doSomething uses
        // UserDataUtils.getUseName.
        api.setUserId(App.Companion.getUserName());
        HttpUserManager.getInstance().doHttpDeal(api);
    }
}
