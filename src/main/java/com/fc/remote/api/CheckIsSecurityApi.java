/*
 * Asks whether security verification info has been set, sending signed credentials as a string map
 * to RemoteService.checkSetedSecurity. The map is filled only when App reports a login; otherwise
 * an empty map is sent.
 */
package com.fc.remote.api;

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

public class CheckIsSecurityApi extends BaseApi {

    /**
     * 描述：检查是否设置了安全认证信息
     * 参数：username, check_code, sign, timestamp
     */

    private String username;
    private String checkCode;

    /**
     * @param httpOnNextListener 网络交互监听器，处理回调状态和结果
     * @param rxAppCompatActivity Activity
     */
    public CheckIsSecurityApi(HttpOnNextListener httpOnNextListener, BaseActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {

            // The time is read once and used both in the hash and as the timestamp entry, so the
            // two match; reading the clock twice could make them differ.
            String time = DateUtil.getUTCTime();
            // The sign is the lowercased MD5 of check code, username and time joined in that
            // order, kept in the variable named timestamp. For example, code "c", user "u" and
            // time T hash "cu"+T, and a null field joins as the text "null".
            String timestamp = DataUtils.MD5(getCheckCode() + getUsername() + time).toLowerCase();
            parms.put("username", getUsername());
            parms.put("check_code", getCheckCode());
            parms.put("sign", timestamp);
            parms.put("timestamp", time);
        }
        return methods.checkSetedSecurity(parms);
    }

    @Override
    public Object call(Object result) {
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
}
