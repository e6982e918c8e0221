/*
 * Pays a red envelope from the account balance by posting userId and redEnvelopesNo as JSON to
 * RemoteService.doBalancePay2RedEnvelope. Both fields start empty and are set through the setters
 * before getObservable builds the body.
 */
package com.fc.remote.api;

import com.App;
import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ChangePaymentPayRedEnvelopeApi extends BaseApi {


    /**
     * 描述：余额支付红包
     * 参数 ：userId, redEnvelopesNo
     */

    private String userId = "";
    private String redEnvelopesNo = "";

    /**
     * @param httpOnNextListener 网络交互监听器，处理回调状态和结果
     * @param rxAppCompatActivity Activity
     */
    public ChangePaymentPayRedEnvelopeApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {

        Map<String, String> parms = new HashMap<>();
        JsonObject jo = new JsonObject();

        // The two fields are added only while App reports a logged-in user; otherwise the posted
        // body is the empty object {}.
        if (App.Companion.isLogin()) {
            // Empty values are still sent as "" rather than dropped. For example, a userId of "42"
            // with an unset envelope number gives {"userId":"42","redEnvelopesNo":""}.
            jo.addProperty("userId", userId);
            jo.addProperty("redEnvelopesNo", redEnvelopesNo);
        }

        // Uses the same UTF-8 JSON media type as the Alipay recharge request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.doBalancePay2RedEnvelope(body);
    }

    @Override
    public Object call(Object result) {
        return null;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRedEnvelopesNo() {
        return redEnvelopesNo;
    }

    public void setRedEnvelopesNo(String redEnvelopesNo) {
        this.redEnvelopesNo = redEnvelopesNo;
    }
}
