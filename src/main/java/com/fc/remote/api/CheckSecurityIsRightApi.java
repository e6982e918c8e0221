/*
 * Checks whether the security answer a user typed is correct by sending it to
 * RemoteService.checkSecurityIsRight, together with signed credentials when logged in. The signing
 * steps match CheckIsSecurityApi; the extra securitycode entry is the part that differs.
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

public class CheckSecurityIsRightApi extends BaseApi {

    /**
     * 检查安全认证信息是否正确
     * 参数：username, check_code, sign, timestamp, securitycode
     */

    private String username;
    private String checkCode;
    private String securitycode; // 输入的账户安全验证信息

    public String getSecuritycode() {
        return securitycode;
    }

    public void setSecuritycode(String securitycode) {
        this.securitycode = securitycode;
    }

    /**
     * @param httpOnNextListener 网络交互监听器，处理回调状态和结果
     * @param rxAppCompatActivity Activity
     */
    public CheckSecurityIsRightApi(HttpOnNextListener httpOnNextListener, BaseActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            // The time is read once so the hashed value and the sent timestamp agree.
            String time = DateUtil.getUTCTime();
            // Lowercased MD5 over check code + username + time, with any unset field entering the
            // hash as "null". The variable named timestamp holds this sign, not the time.
            String timestamp = DataUtils.MD5(getCheckCode() + getUsername() + time).toLowerCase();
            parms.put("username", getUsername());
            parms.put("check_code", getCheckCode());
            parms.put("sign", timestamp);
            parms.put("timestamp", time);
        }

        // This is added outside the login check, so a logged-out call still sends securitycode on
        // its own. An unset value is put into the map as null.
        parms.put("securitycode", getSecuritycode());
        return methods.checkSecurityIsRight(parms);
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
