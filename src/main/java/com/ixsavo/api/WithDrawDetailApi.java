/*
 * Requests the details of one withdrawal record through RemoteService.withDrawDetail. The map
 * always holds the caller-set balance_log_no. When App reports a logged-in user, the map also
 * holds the caller-set username and check code with a timestamp and a signature over them. All
 * three fields are read when getObservable runs, so they must be set beforehand. The constructor
 * takes a BaseActivity.
 */
package com.ixsavo.api;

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
 * 提现详情接口
 */

public class WithDrawDetailApi  extends BaseApi {


    private String username;
    private String checkCode;
    /**
     * Identifies the record to look up; it is sent even when the user is logged out, and sent as
     * null if it was never set.
     */
    private String balance_log_no;

    public WithDrawDetailApi(HttpOnNextListener onNextListener, BaseActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(true);

    }


    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String,String> parms = new HashMap<>();
        if(App.isLogin()){
            String username = getUsername();
            String checkCode = getCheckCode();
            // Read once so the hashed timestamp and the sent one are the same string.
            String timestamp = DateUtil.getUTCTime();
            // Signed text is check code, username, timestamp in that order, for example "k" + "u"
            // + t, lowercased after hashing.
            String sign = DataUtils.MD5(checkCode + username + timestamp).toLowerCase();
            parms.put("username",username);
            parms.put("check_code",checkCode);
            parms.put("sign",sign);
            parms.put("timestamp",timestamp);
        }
        // Added after the login fields; the keys differ, so the order of the puts does not change
        // the map.
        parms.put("balance_log_no",getBalance_log_no());
        return methods.withDrawDetail(parms);
    }

    @Override
    public Object call(Object o) {
        return null;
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
}
