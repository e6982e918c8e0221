/*
 * Confirms an order by posting a text/plain JSON body to RemoteService.pay. The chosen goods
 * become a JSON array, which is wrapped with fixed "method" and "new_status" values, an optional
 * store id and, when logged in, the user name and check code. Unlike the map-based requests, no
 * signature or timestamp is added. goodsList must be set before getObservable because the loop
 * reads its size directly.
 */
package com.ixsavo.api.store;

import android.text.TextUtils;

import com.App;
import com.model.order.BuyApiDTO;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 确认订单接口api
 *
 */
public class ShopCartPayNowApi extends BaseApi {
    /**
     * Each entry becomes one object in the "goods" array, kept in list order, with its SKU, store,
     * quantity and activity fields.
     */
    private List<BuyApiDTO> goodsList;
    private String username;
    private String checkCode;
    private String storeId;
    public ShopCartPayNowApi(HttpOnNextListener onNextListener, BaseActivity activity) {
        super(onNextListener, activity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> jsono = new HashMap<>();
        //遍历对象的数据
        JSONArray jsonArray = new JSONArray();
        // Using index i puts each object at the same position as its source item.
        for (int i = 0; i < goodsList.size(); i++) {
            BuyApiDTO goods = goodsList.get(i);
            JSONObject jo = new JSONObject();
            try {
                jo.put("sku_id", goods.getSkuId());
                jo.put("store_id", goods.getStoreId());
                jo.put("number", goods.getNumber());
                jo.put("activity_id", goods.getActivity_id());
                jo.put("activity_type",goods.getActivity_type());
                jsonArray.put(i, jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The array is stored as a string, so the final body holds escaped JSON text under "goods"
        // rather than a nested array. A single item yields "goods":"[{\"sku_id\":...}]".
        jsono.put("goods", jsonArray.toString());
        jsono.put("method", "Order.pay");
        jsono.put("new_status",  "1");
        // The order-level store id is added only when it is non-null and non-empty.
        if(!TextUtils.isEmpty(storeId)){
            jsono.put("store_id",storeId);
        }
        if (App.Companion.isLogin()) {
            String user = getUsername();
            String checkCode = getCheckCode();
            jsono.put("username", user);
            jsono.put("check_code", checkCode);
        }
        // The whole map is serialized once and sent as plain text rather than with a JSON media
        // type.
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), new JSONObject(jsono).toString());
        return methods.pay(mJsonBody);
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

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
