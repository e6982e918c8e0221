/*
 * Builds a JSON request that recharges a red envelope through Alipay and passes it to
 * RemoteService.doAlipay2RedEnvelope. Callers fill the four fields through the setters first, and
 * getObservable then reads them to build the body. userId and redEnvelopesNo are always sent,
 * while isRechargePay and redEnvelopesTotal are added only when they pass their checks.
 */
package com.fc.remote.api;

import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class AlipayToRedEnvelopeApi extends BaseApi {

    /**
     * 描述：支付宝给红包充值
     * 参数 ：userId, redEnvelopesNo, isRechargePay, redEnvelopesTotal
     */

    private String userId = "";
    private String redEnvelopesNo = "";
    private String isRechargePay = "0";
    private double redEnvelopesTotal = 0.00;

    /**
     * @param httpOnNextListener 网络交互监听器，处理回调状态和结果
     * @param rxAppCompatActivity Activity
     */
    public AlipayToRedEnvelopeApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        // Sets the base-class progress flag on and the cancel flag off.
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        jo.addProperty("userId", userId);
        jo.addProperty("redEnvelopesNo", redEnvelopesNo);
        // isRechargePay defaults to "0", so it is sent unless a caller replaces it with a value
        // that StringUtils.isNotEmpty rejects.
        if (StringUtils.isNotEmpty(getIsRechargePay())) {
            jo.addProperty("isRechargePay", getIsRechargePay());
        }

        // Zero or negative totals are left out, so the 0.00 default gives
        // {"userId":"","redEnvelopesNo":"","isRechargePay":"0"}. A total of 12.5 adds
        // "redEnvelopesTotal":12.5 as a JSON number, after the other keys, because Gson keeps
        // insertion order.
        if (getRedEnvelopesTotal() > 0.0) {
            jo.addProperty("redEnvelopesTotal", getRedEnvelopesTotal());
        }

        // The JSON text is posted with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.doAlipay2RedEnvelope(body);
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

    public String getIsRechargePay() {
        return isRechargePay;
    }

    public void setIsRechargePay(String isRechargePay) {
        this.isRechargePay = isRechargePay;
    }

    public double getRedEnvelopesTotal() {
        return redEnvelopesTotal;
    }

    public void setRedEnvelopesTotal(double redEnvelopesTotal) {
        this.redEnvelopesTotal = redEnvelopesTotal;
    }
}
