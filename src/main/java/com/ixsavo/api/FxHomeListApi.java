/*
 * Assembles the parameters for getFxHomeList and returns its Observable. The login name and check
 * code come from fields the caller sets, not from App. Type, time type and the init value are
 * always sent, and the store id is sent only when it is present.
 */
package com.ixsavo.api;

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
 * 分销订单
 */
public class FxHomeListApi extends BaseApi {

    private String username;
    private String checkCode;
    private int type;
    private int timeType;
    /**
     * Starts at 1, so init is sent as "1" unless setIntit changes it; type and timeType default to
     * 0 and are then sent as 0.
     */
    private int intit = 1;
    private String stroreId;

    public FxHomeListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCancel(true);
        setShowProgress(false);
    }

    /**
     * Signing runs only when App.isLogin() is true. The sign is the lowercased DataUtils.MD5 of
     * checkCode + username + UTC time, so setUsername and setCheckCode must be called before this
     * for a logged-in user.
     */
    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, Object> parms = new HashMap<>();
        if(App.isLogin()){
            String name = getUsername();
            String code = getCheckCode();
            String time = DateUtil.getUTCTime();
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            parms.put("username",name);
            parms.put("check_code",code);
            parms.put("sign",timestamp);
            parms.put("timestamp",time);
        }
        // type and time_type go in as boxed ints, while init is turned into a string first (intit
        // 1 becomes "1"); the Object-typed map is what lets both kinds sit together.
        parms.put("type", getType());
        parms.put("time_type", getTimeType());
        parms.put("init", String.valueOf(getIntit()));
        // A null or empty store id leaves store_id out rather than sending it blank.
        if (StringUtils.isNotEmpty(getStroreId())){
            parms.put("store_id",getStroreId());
        }
        return methods.getFxHomeList(parms);
    }

    @Override
    public Object call(Object o) {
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
