/*
 * Builds the same kind of signed string map as the order-detail request, but hands it to
 * RemoteService.fcShoppingDetail. Credential fields are added only while a user is logged in, and
 * order_no only when set. Because orderNo is read inside getObservable, the setter must run before
 * the request is built.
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
 * 订单详情
 */
public class FCShoppingDetailSuccessApi extends BaseApi {

    private String orderNo;

    public FCShoppingDetailSuccessApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        // A logged-out user gets no credential fields, so the map may hold only order_no or be
        // empty.
        if (App.Companion.isLogin()) {
            String username = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();
            String timestamp = DateUtil.getUTCTime();
            // Lowercase MD5 of checkCode + username + timestamp in exactly this order. Reordering
            // the pieces yields a different sign for the same inputs.
            String sign = DataUtils.MD5(checkCode + username + timestamp).toLowerCase();
            parms.put("username",username);
            parms.put("check_code",checkCode);
            parms.put("sign",sign);
            parms.put("timestamp",timestamp);
        }
        if(StringUtils.isNotEmpty(getOrderNo())){
            parms.put("order_no",getOrderNo());
        }
        return methods.fcShoppingDetail(parms);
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
