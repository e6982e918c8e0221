/*
 * Builds the payment-creation request, posted as a JSON text body to createPay. The caller sets
 * the pay type, the list of order numbers and the security code. getObservable adds login values
 * from App only when it reports a login and fixes the method to Order.create_pay. It adds no
 * signature or timestamp. The constructor sets cancel off and show-progress on.
 */
package com.ixsavo.api.order;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * 创建支付
 */

public class CreatePayApi extends BaseApi {


    private String payType ;
    private List<String> orderNo;
    private String securitycode;

    public String getSecuritycode() {
        return securitycode;
    }

    public void setSecuritycode(String securitycode) {
        this.securitycode = securitycode;
    }

    public List<String> getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(List<String> orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public CreatePayApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCancel(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> param = new HashMap<>();
        if(App.Companion.isLogin()){
            String name = App.Companion.getUserName();
            String code = App.Companion.getCheckCode();
            param.put("username", name);
            param.put("check_code", code);
        }

        param.put("method","Order.create_pay");
        // The value from setPayType is sent under the key payment_id.
        param.put("payment_id",payType);

        // The map holds only strings, so GsonUtil.toJson first turns the list into one string. The
        // body then carries the orders as a string value inside the outer JSON, not as a nested
        // array.
        param.put("order", GsonUtil.toJson(orderNo));
        // securitycode is put with no check, unlike in the map-based payment request.
        param.put("securitycode", securitycode);

        JSONObject jsonObject = new JSONObject(param);
        // The whole JSON string is posted with the text/plain media type.
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        return methods.createPay(mJsonBody);
    }

    @Override
    public Object call(Object o) {
        return null;
    }


}
