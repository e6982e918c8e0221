/*
 * Builds the request that saves a user's personal signature; getObservable fills a string map and
 * passes it to RemoteService.saveUserSign. Only when App reports a logged-in user does the map
 * carry username, check_code, a UTC timestamp and a sign value derived from them. The setters must
 * be called before getObservable, which reads the fields at that moment. The constructor turns on
 * the progress display and turns off cancelling.
 */
package com.ixsavo;

import com.App;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.DataUtils;
import com.util.DateUtil;
import com.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class SaveUserSignApi extends BaseApi {

    private String username;
    private String checkCode;

    private String personalSign;//个人签名

    public SaveUserSignApi(HttpOnNextListener onNextListener, BaseActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()){
            String time = DateUtil.getUTCTime();
            // sign is the lowercase MD5 of checkCode, username and time joined in that order; a
            // null field enters the hash as the text "null" through string concatenation.
            String timestamp = DataUtils.MD5(checkCode + username + time).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", timestamp);
            parms.put("timestamp", time);
        }
        // When StringUtils.isNotEmpty rejects the signature, the personal_sign key is left out of
        // the map rather than sent empty.
        if (StringUtils.isNotEmpty(this.getPersonalSign())) {
            parms.put("personal_sign", this.getPersonalSign());
        }
        return methods.saveUserSign(parms);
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

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getPersonalSign() {
        return personalSign;
    }

}
