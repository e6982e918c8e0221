/*
 * Builds the signed request for the order-detail call. When App reports a logged-in user,
 * getObservable fills a string map with username, check_code, a UTC timestamp and a signature. It
 * then adds order_no if one is set and passes the map to
 * RemoteService.fcOrderDetailByJavaIsSuccess. The order number is read only at that moment, so
 * setOrderNo must be called first.
 */
package com.fc.remote.api;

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
 *     description :订单详情
 */
public class FCOrderDetailByJavaIsSuccessApi extends BaseApi {

    /**
     * Sent as order_no. It is left out of the map when StringUtils.isNotEmpty rejects it.
     */
    private String orderNo;

    public FCOrderDetailByJavaIsSuccessApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String username = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();
            String timestamp = DateUtil.getUTCTime();
            // The signature is the lowercase MD5 of checkCode, username and timestamp, joined in
            // that order with no separator. The same timestamp string is sent beside it, so both
            // must come from this one call.
            String sign = DataUtils.MD5(checkCode + username + timestamp).toLowerCase();
            parms.put("username",username);
            parms.put("check_code",checkCode);
            parms.put("sign",sign);
            parms.put("timestamp",timestamp);
        }
        if(StringUtils.isNotEmpty(getOrderNo())){
            parms.put("order_no",getOrderNo());
        }
        return methods.fcOrderDetailByJavaIsSuccess(parms);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
