/*
 * Submits an order through submitOrder and returns its Observable. The login keys come from App,
 * while the goods string, the coupon flag and the address id come from setters. The trade_from
 * value is fixed, and every key except the login ones is always sent.
 */
package com.ixsavo.api;

import com.App;
import com.model.order.CommitOrderIn;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 订单提交
 */
public class OrderSumitApi extends BaseApi {
    /**
     * Sent unchanged as order_products, so its format is whatever the caller passes to
     * setGoodsStr.
     */
    private String goodsStr;
    private ArrayList<CommitOrderIn> commitOrderIns;
    /**
     * Sent as is_use_feemoney: "1" when true and "0" when false, which is also the default.
     */
    private boolean ckIsChecked;//使用消费券
    private String addressId;

    public OrderSumitApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(true);
    }

    /**
     * Login keys are added only when App.isLogin() is true. The sign is the lowercased
     * DataUtils.MD5 of App's check code + name + UTC time, and that same time is sent as
     * timestamp.
     */
    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, Object> parms = new HashMap<>();
        if(App.isLogin()){
            String name = App.getUserName();
            String code = App.getCheckCode();
            String time = DateUtil.getUTCTime();
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            parms.put("username",name);
            parms.put("check_code",code);
            parms.put("sign",timestamp);
            parms.put("timestamp",time);
        }
        parms.put("order_products",getGoodsStr());
        // trade_from is always the literal "app_android" for this request.
        parms.put("trade_from","app_android");
        parms.put("is_use_feemoney",isCkIsChecked()?"1":"0");
        // address_id is put even when unset; HashMap accepts the null value.
        parms.put("address_id",getAddressId());
        return methods.submitOrder(parms);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getGoodsStr() {
        return goodsStr;
    }

    public void setGoodsStr(String goodsStr) {
        this.goodsStr = goodsStr;
    }

    public ArrayList<CommitOrderIn> getCommitOrderIns() {
        return commitOrderIns;
    }

    public void setCommitOrderIns(ArrayList<CommitOrderIn> commitOrderIns) {
        this.commitOrderIns = commitOrderIns;
    }

    public boolean isCkIsChecked() {
        return ckIsChecked;
    }

    public void setCkIsChecked(boolean ckIsChecked) {
        this.ckIsChecked = ckIsChecked;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

}
