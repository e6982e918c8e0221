/*
 * Requests a registration verification code. The body is a JSON text body holding the user name
 * and the fixed method Register.register. checkThinkCode acts only as a switch: its value is never
 * sent, but when it is non-empty the body also gets type check_think_code.
 */
package com.ixsavo.api.login;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * 注册、设置安全数、重置安全数，注册码
 */

public class RegisterSendMSGVerificationApi extends BaseApi {
    private String username;
    private String checkThinkCode;

    public RegisterSendMSGVerificationApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        // username is put in even when it was never set, so it may hold null.
        Map<String, String> param = new HashMap<>();
        param.put("username", getUsername());
        param.put("method", "Register.register");
        // Example: username u1 with a check code set gives the keys username, method and type;
        // with no check code, only username and method are sent.
        if (StringUtils.isNotEmpty(getCheckThinkCode())) {
            param.put("type", "check_think_code");
        }

        // The map is converted to a JSON object, and its string form is sent as text/plain.
        JSONObject jsonObject = new JSONObject(param);
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        return methods.getRegisterCode(mJsonBody);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCheckThinkCode() {
        return checkThinkCode;
    }

    public void setCheckThinkCode(String checkThinkCode) {
        this.checkThinkCode = checkThinkCode;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
