/*
 * Fetches the header data for the limited-time purchase activity through
 * RemoteService.getBuyLimitTitleList. The credentials set by the caller are always signed with a
 * fresh timestamp, with no login check. Paging is fixed to the first page of ten. A store id is
 * added only when one has been set, and setters must run before getObservable, which reads the
 * fields.
 */
package com.ixsavo.api;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.DataUtils;
import com.util.DateUtil;
import com.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 限时安购--活动配置接口--头部接口
 */
public class BuyLimitListTitleApi extends BaseApi {
    public BuyLimitListTitleApi(HttpOnNextListener listener, BaseActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(true);
    }

    private String username;

    private String checkCode;

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        String newTime = DateUtil.getUTCTime();
        // The lowercase MD5 of checkCode, username and the timestamp, joined in that order. A null
        // field contributes the text "null".
        String md5Str = DataUtils.MD5(checkCode + username + newTime).toLowerCase();
        parms.put("username", username);
        parms.put("check_code", checkCode);
        parms.put("sign", md5Str);
        parms.put("timestamp", newTime);
        // The page number and size are hard-coded to "1" and "10", so this header request never
        // pages.
        parms.put("pageNo", "1");
        parms.put("pageSize", "10");
        if (StringUtils.isNotEmpty(storeId)) {
            parms.put("store_id", storeId);
        }
        return methods.getBuyLimitTitleList(parms);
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

    @Override
    public Object call(Object o) {
        return null;
    }

    /**
     * Optional store filter; when it is empty or unset, no store_id key is sent.
     */
    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
