/*
 * Builds the request that creates a payment, sent as a parameter map to creatPayByCloudWareHouse.
 * Credentials come from App.Companion rather than from fields, so the caller sets only the payment
 * id, the order and the security code. The login values and the signature are added only when App
 * reports a login. The constructor sets show-progress and cancel off.
 */
package com.ixsavo.api.order;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.DataUtils;
import com.util.DateUtil;
import com.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 创建支付
 */

public class CloudWareHouseApi extends BaseApi {


    private String payment_id;

    private String order;
    private String securitycode;


    public CloudWareHouseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            // Name and check code are read from App at call time, not from fields of this object.
            String name = App.Companion.getUserName();
            String code = App.Companion.getCheckCode();
            String time = DateUtil.getUTCTime();
            // Holds the signature, not a time: the lowercased DataUtils.MD5 of check code,
            // username and time joined in that order.
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            parms.put("username", name);
            parms.put("check_code", code);
            parms.put("sign", timestamp);
            parms.put("timestamp", time);
        }
        // payment_id is optional and is left out when StringUtils.isNotEmpty rejects it.
        if(StringUtils.isNotEmpty(getPayment_id())){
            parms.put("payment_id",getPayment_id());
        }
        // order has no check and is put even when setOrder was never called, leaving the value
        // null.
        parms.put("order",getOrder());
        // Only null is tested here, so an empty security code is still sent as "". payment_id, by
        // contrast, goes through the isNotEmpty test.
        if(securitycode!=null){
            parms.put("securitycode", getSecuritycode());
        }
        return methods.creatPayByCloudWareHouse(parms);
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSecuritycode() {
        return securitycode;
    }

    public void setSecuritycode(String securitycode) {
        this.securitycode = securitycode;
    }


    @Override
    public Object call(Object o) {
        return null;
    }


}
