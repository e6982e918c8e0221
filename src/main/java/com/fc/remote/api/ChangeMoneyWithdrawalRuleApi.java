/*
 * Requests the withdrawal rules by putting the check code, the username and a fixed method name
 * into one JSON object and sending it through RemoteService.getChangeMoneyWithdrawalRuleApi. Both
 * credentials must be set through the setters before getObservable runs.
 */
package com.fc.remote.api;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

public class ChangeMoneyWithdrawalRuleApi extends BaseApi {

    /**
     * 获取提现规则
     * 参数：check_code, username, method
     */
    private String username;
    private String checkCode;

    public ChangeMoneyWithdrawalRuleApi(HttpOnNextListener httpOnNextListener, BaseActivity
            rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        // A HashMap keeps no key order, so the JSON text may list check_code, username and method
        // in any order.
        Map<String, String> param = new HashMap<>();
        param.put("check_code", getCheckCode());
        param.put("username", getUsername());
        // The method name is constant; only the two credentials change from one request to the
        // next.
        param.put("method", "Withdraw.getWithdrawRule");
        JSONObject jsonObject = new JSONObject(param);
        // The body is sent as text/plain rather than with a JSON media type, even though its
        // content is JSON text.
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject
                .toString());
        return methods.getChangeMoneyWithdrawalRuleApi(mJsonBody);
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
