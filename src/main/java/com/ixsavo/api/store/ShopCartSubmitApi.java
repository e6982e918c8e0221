/*
 * Posts an order for payment through RemoteService.pay, using goods the caller has already
 * serialized into a string. It sends the same "Order.pay" method and "new_status" values as the
 * confirm-order request. Credentials are taken directly from App, with no signature or timestamp.
 * The map becomes one JSON object sent as a text/plain body.
 */
package com.ixsavo.api.store;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

public class ShopCartSubmitApi extends BaseApi {
    /**
     * This string goes under "goods" exactly as given; nothing here parses or checks it.
     */
    private String goodsStr;

    public ShopCartSubmitApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setCancel(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> param = new HashMap<>();
        if (App.Companion.isLogin()) {
            // User name and check code are read from App when the request is built, not from
            // setters.
            String username = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();
            param.put("username", username);
            param.put("check_code", checkCode);
        }
        param.put("method", "Order.pay");
        param.put("goods", getGoodsStr());
        param.put("new_status",  "1");
        JSONObject jsonObject = new JSONObject(param);
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        return methods.pay(mJsonBody);
    }

    public String getGoodsStr() {
        return goodsStr;
    }

    public void setGoodsStr(String goodsStr) {
        this.goodsStr = goodsStr;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
