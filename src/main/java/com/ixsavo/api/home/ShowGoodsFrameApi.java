/*
 * Builds the goods frame request for one sku. The parameters, including the method name
 * Goods.ShowGoodsFrame, are collected in a map and serialized to a single JSON object. That JSON
 * is sent as a text/plain body to RemoteService.ShowGoodsFrame. For a logged-in user it adds
 * username and check code from this object's fields, with no signature or timestamp.
 */
package com.ixsavo.api.home;

import android.text.TextUtils;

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

public class ShowGoodsFrameApi extends BaseApi {

    /**
     * With "" as the default, a logged-in call with unset credentials sends empty strings instead
     * of nulls.
     */
    private String username = ""; //	是	用户名
    private String check_code = ""; //	是	用户是否登录
    private String skuId = "";
    private String stroreId;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCheck_code() {
        return check_code;
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }

    public ShowGoodsFrameApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);

        setShowProgress(true);
        setCancel(false);

    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> param = new HashMap<>();
        if (App.Companion.isLogin()) {
            param.put("username", getUsername());
            param.put("check_code", getCheck_code());
        }
        param.put("method", "Goods.ShowGoodsFrame");
        param.put("sku_id", skuId);
        param.put("new_status", "1");

        if (!TextUtils.isEmpty(stroreId)) {
            param.put("store_id", stroreId);
        }

        // The whole map becomes one JSON string, e.g.
        // {"method":"Goods.ShowGoodsFrame","sku_id":"s1","new_status":"1"} for a logged-out call.
        // Key order follows the HashMap and is not fixed.
        JSONObject jsonObject = new JSONObject(param);

        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

        return methods.ShowGoodsFrame(mJsonBody);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public void setStroreId(String stroreId) {
        this.stroreId = stroreId;
    }
}
