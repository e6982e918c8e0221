/*
 * Builds the query for the details of one withdrawal. The caller sets username, checkCode and
 * balance_log_no. getObservable signs the credentials only when App reports a login, adds the
 * withdrawal number as trade_no and passes the plain map to withDrawDetail. The constructor sets
 * show-progress and cancel off.
 */
package com.ixsavo.api.mine;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 提现详情
 */

public class WithDrawDetailApi extends BaseApi{
    //用户名
    private String username;
    //用户身份验证token
    private String checkCode;
    //提现单号
    private String balance_log_no;
    public WithDrawDetailApi(HttpOnNextListener listener, BaseActivity rxAppCompatActivity) {
      super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String,String> parms = new HashMap<>();
        // Without a login, none of the four credential keys are added and the map holds only
        // trade_no.
        if (App.Companion.isLogin()){
            String name = getUsername();
            String code = getCheckCode();
            String time = DateUtil.getUTCTime();
            // Despite its name, this variable is the signature: the lowercased DataUtils.MD5 of
            // check code, username and time joined in that order. For example, code "c1", name
            // "u1" and time "t1" hash the text "c1u1t1". The same time string is sent separately
            // as timestamp.
            String timestamp = DataUtils.MD5(code+name+time).toLowerCase();
            parms.put("username",name);
            parms.put("check_code",code);
            parms.put("sign",timestamp);
            parms.put("timestamp",time);
        }
        // This key is put whether or not a login exists, and its value is null if
        // setBalance_log_no was never called.
        parms.put("trade_no",getBalance_log_no());
        return methods.withDrawDetail(parms);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getBalance_log_no() {
        return balance_log_no;
    }

    public void setBalance_log_no(String balance_log_no) {
        this.balance_log_no = balance_log_no;
    }
    @Override
    public Object call(Object o) {
        return null;
    }
}
