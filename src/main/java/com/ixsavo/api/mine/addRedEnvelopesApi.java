/*
 * Builds the JSON request that creates a red envelope. The caller fills the fields through the
 * setters. getObservable always puts userId and puts each other value only when
 * StringUtils.isNotEmpty accepts it. It then serialises the map with org.json and posts it to
 * addRedEnvelopesUrl. The constructor sets show-progress on and cancel off.
 */
package com.ixsavo.api.mine;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

public class addRedEnvelopesApi extends BaseApi {
    /**
     * All String fields start as null, while redEnvelopesCount is an int and starts at 0.
     */
    private String userId;
    private int redEnvelopesCount;
    private String type;
    private String singleMoney;
    private String redEnvelopesTotal;
    private String content ;
    private String pullRedCode;
    public addRedEnvelopesApi(HttpOnNextListener listener, BaseActivity rxAppCompatActivity) {
      super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String,String> parms = new HashMap<>();
        // userId skips the emptiness check that guards every other key, so it is put whatever its
        // value.
        parms.put("userId",userId);
        // The int is turned into text before the check, so the count is tested as a string that is
        // never null. For example, 0 becomes "0" and 5 becomes "5".
        if (StringUtils.isNotEmpty(redEnvelopesCount+"")){
            parms.put("redEnvelopesCount", redEnvelopesCount+"");
        }
        // Each remaining key is added only if StringUtils.isNotEmpty passes for its value. A
        // rejected value leaves the key out of the body instead of sending it.
        if (StringUtils.isNotEmpty(type)){
            parms.put("type", type);
        }
        if (StringUtils.isNotEmpty(singleMoney)){
            parms.put("singleMoney", singleMoney);
        }
        if (StringUtils.isNotEmpty(redEnvelopesTotal)){
            parms.put("redEnvelopesTotal", redEnvelopesTotal);
        }
        if (StringUtils.isNotEmpty(content)){
            parms.put("content", content);
        }
        if (StringUtils.isNotEmpty(pullRedCode)){
            parms.put("pullRedCode", pullRedCode);
        }
        JSONObject josnParms = new JSONObject(parms);
        // Unlike the text/plain bodies used by the other requests, this one declares
        // application/json with a UTF-8 charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), josnParms.toString());
        return methods.addRedEnvelopesUrl(body);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRedEnvelopesCount() {
        return redEnvelopesCount;
    }

    public void setRedEnvelopesCount(int redEnvelopesCount) {
        this.redEnvelopesCount = redEnvelopesCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSingleMoney() {
        return singleMoney;
    }

    public void setSingleMoney(String singleMoney) {
        this.singleMoney = singleMoney;
    }

    public String getRedEnvelopesTotal() {
        return redEnvelopesTotal;
    }

    public void setRedEnvelopesTotal(String redEnvelopesTotal) {
        this.redEnvelopesTotal = redEnvelopesTotal;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPullRedCode() {
        return pullRedCode;
    }

    public void setPullRedCode(String pullRedCode) {
        this.pullRedCode = pullRedCode;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
