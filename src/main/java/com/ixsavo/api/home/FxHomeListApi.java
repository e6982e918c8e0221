/*
 * Builds the distribution ranking request for RemoteService.getFxHomeList. Its inputs, set through
 * setters, are a sort rule, a time period, an init flag and an optional store id. Credentials
 * stored on the object are signed and added only when the app reports a logged-in user. The map
 * holds Object values, so the two int settings travel as Integers while init is turned into a
 * String.
 */
package com.ixsavo.api.home;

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
 * 商品分销排行榜
 */
public class FxHomeListApi extends BaseApi {

    private String username;//用户名
    private String checkCode;//用户是否登录
    private int type;//排序规则
    private int timeType;//时间段
    /**
     * Starts at 1, so requests are marked as initial until setIntit changes it.
     */
    private int intit = 1;//是否是初始化
    private String stroreId;//店铺id

    public FxHomeListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    @Override
    public Observable getObservable(RemoteService methods) {

        // Values are typed Object so that the int settings can be put without conversion.
        Map<String, Object> parms = new HashMap<>();

        if (App.Companion.isLogin()) {
            String name = getUsername();
            String checkCode = getCheckCode();

            String timesstamp = DateUtil.getUTCTime();
            // The hash covers check code + username + timestamp, e.g. "c1", "u1", "t1" gives
            // MD5("c1u1t1") in lower case. Both fields come from setters, not App.Companion.
            String sign = DataUtils.MD5(checkCode + name + timesstamp).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timesstamp);
        }

        // type and time_type are always sent and are 0 if never set. Only init is converted to
        // text, e.g. 1 becomes "1".
        parms.put("type", getType());
        parms.put("time_type", getTimeType());
        parms.put("init", String.valueOf(getIntit()));
        if(StringUtils.isNotEmpty(getStroreId())){
            parms.put("store_id", getStroreId());
        }
        return methods.getFxHomeList(parms);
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getIntit() {
        return intit;
    }

    public void setIntit(int intit) {
        this.intit = intit;
    }

    public String getStroreId() {
        return stroreId;
    }

    public void setStroreId(String stroreId) {
        this.stroreId = stroreId;
    }
}
