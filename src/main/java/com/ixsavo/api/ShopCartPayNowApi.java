/*
 * Starts an immediate purchase through pay and returns its Observable. getObservable turns
 * goodsList into JSON array text under "goods", then adds an optional top-level store id. It then
 * adds the signing keys from the caller-set username and check code, so every value reaches pay as
 * a string in one map.
 */
package com.ixsavo.api;

import android.text.TextUtils;

import com.App;
import com.model.order.BuyApiDTO;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 立即购买
 */
public class ShopCartPayNowApi extends BaseApi {

    /**
     * Must be set to a non-null list before getObservable, which calls size() on it. An empty list
     * sends "goods" as "[]".
     */
    private List<BuyApiDTO> goodsList;
    private String username;
    private String checkCode;
    private String storeId;

    public ShopCartPayNowApi(HttpOnNextListener listener, BaseActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(true);
    }

    /**
     * All values, including the goods array, are flattened to strings, so the map is typed String
     * to String. The goods are built first, then store_id, then the login keys.
     */
    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> jsono = new HashMap<>();
        JSONArray jsonArray=new JSONArray();
        BuyApiDTO goods;
        JSONObject jo;
        // Each item becomes an object holding sku_id, store_id and number, placed at index i so
        // the array order follows the list order; two items give a two-element array.
        for (int i = 0; i < goodsList.size(); i++) {
            goods = goodsList.get(i);
            jo = new JSONObject();

            try {

                jo.put("sku_id",goods.getSkuId());
                jo.put("store_id",goods.getStoreId());
                jo.put("number",goods.getNumber());
                jsonArray.put(i,jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The array is serialized once with toString, so the server receives all goods as a single
        // JSON text value, not as nested parameters.
        jsono.put("goods",jsonArray.toString());

        // This top-level store_id is separate from the per-item store_id inside "goods". It is
        // sent only when the field is non-null and non-empty.
        if (!TextUtils.isEmpty(storeId)){
            jsono.put("store_id",storeId);
        }
        // Signing runs only for a logged-in user. The sign is the lowercased DataUtils.MD5 of
        // checkCode + username + UTC time, and that same time is sent as timestamp.
        if(App.isLogin()){
            String name = getUsername();
            String code = getCheckCode();
            String time = DateUtil.getUTCTime();
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            jsono.put("username",name);
            jsono.put("check_code",code);
            jsono.put("sign",timestamp);
            jsono.put("timestamp",time);
        }
        return methods.pay(jsono);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public List<BuyApiDTO> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<BuyApiDTO> goodsList) {
        this.goodsList = goodsList;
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

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
