/*
 * Fetches one customer's detail page through RemoteService.customerDetailInfo. The JSON holds the
 * login fields when the user is logged in, undlineId, and the method name. That text is passed
 * through PHPLoginHeaderExtend.getResult and sent as a text/plain body.
 */
package com.ixsavo.api.customer;

import com.App;
import com.fc.entity.BaseHeaderEntity;
import com.fc.utils.PHPLoginHeaderExtend;
import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 客户个人主页接口
 */
public class UserCustomerPersonalHomeApi extends BaseApi {
    /**
     * Set through setUndlineId before doHttpDeal; when left unset it is written as JSON null.
     */
    private String undlineId;

    public UserCustomerPersonalHomeApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject map = new JsonObject();
        if (App.Companion.isLogin()) {
            map.addProperty("username", App.Companion.getUserName());
            map.addProperty("check_code", App.Companion.getCheckCode());
        }
        map.addProperty("undlineId", undlineId);
        map.addProperty("method", "CustomerLabel.customerDetailInfo");
        PHPLoginHeaderExtend<Object> phpHeaderExtend = new PHPLoginHeaderExtend<>();
        BaseHeaderEntity<Object> dd = new BaseHeaderEntity<>();
        dd.setData(map.toString());
        phpHeaderExtend.addHead(null, dd);
        String str;
        // If getResult throws, the bare JSON text is sent instead, so the request still goes out
        // rather than failing inside getObservable.
        try {
            str = phpHeaderExtend.getResult(map.toString());
        } catch (Exception e) {
            str = map.toString();
        }
        // The body is text/plain, not the JSON media type used by the other Apis.
        return methods.customerDetailInfo(RequestBody.create(MediaType.parse("text/plain"), str));
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public void setUndlineId(String undlineId) {
        this.undlineId = undlineId;
    }
}
