/*
 * Fetches the details of a home-improvement order in its failed state through
 * RemoteService.fcOrderDetailLose. The credentials come from App's stored user name and check
 * code, not from setters, and are signed with a lowercased MD5 of code + name + time. The order
 * number is the only value a caller sets.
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

public class FCLargeOrderDetailLoseApi extends BaseApi {
    /**
     * 家装订单详情_失败情况
     * 参数 ：username, check_code, sign, timestamp, order_no
     */

    private String orderNo; // 订单编号

    /**
     * @param httpOnNextListener  网络交互监听器，处理回调状态和结果
     * @param rxAppCompatActivity Activity
     */
    public FCLargeOrderDetailLoseApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        // The base-class progress flag is off for this request, while the success-detail request
        // turns it on.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String name = App.Companion.getUserName();
            String code = App.Companion.getCheckCode();
            // A single time read feeds both the sign and the timestamp entry, so the two match.
            String time = DateUtil.getUTCTime();
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", code);
            parms.put("sign", timestamp);
            parms.put("timestamp", time);
        }
        // order_no is left out when StringUtils.isNotEmpty rejects it. The map then holds only the
        // credentials, or is empty when logged out.
        if (StringUtils.isNotEmpty(getOrderNo())) {
            parms.put("order_no", getOrderNo());
        }

        return methods.fcOrderDetailLose(parms);
    }

    @Override
    public Object call(Object result) {
        return null;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
