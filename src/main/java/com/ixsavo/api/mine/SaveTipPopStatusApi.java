/*
 * Saves the tip pop-up status on the server, always as 2, through the method
 * Order.saveTipPopStatus. Credentials come from App.Companion while a user is logged in and are
 * sent unsigned. The Gson object is sent as JSON text under a multipart/form-data media type.
 */
package com.ixsavo.api.mine;

import com.App;
import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 保存提示弹窗状态
 */

public class SaveTipPopStatusApi extends BaseApi {

    public SaveTipPopStatusApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setCancel(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        jo.addProperty("method", "Order.saveTipPopStatus");
        // The status value is fixed at the string 2; there is no setter for another value.
        jo.addProperty("pop_status", "2");

        // Logged out, the body holds only method and pop_status.
        if (App.Companion.isLogin()) {
            String name = App.Companion.getUserName();
            String code = App.Companion.getCheckCode();
            jo.addProperty("username", name);
            jo.addProperty("check_code", code);
        }
        return methods.saveTipPopStatus(RequestBody.create(MediaType.parse("multipart/form-data"), jo.toString()));
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
