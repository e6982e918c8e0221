/*
 * Builds the request for the count of a product by product id and SKU number. setPoroductId and
 * setSkuNo fill the two fields. getObservable writes them with Gson's JsonObject, not org.json,
 * into a text/plain body for getProductIdCount, and sends no login values. The constructor turns
 * off show-progress, cancel and the auto-error-string flag.
 */
package com.ixsavo.api.order;

import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.widget.Lg;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 通过productId  SKUID 获取数量
 */

public class GetProductIdCountApi extends BaseApi {
    private String productCode;
    private String skuNo;

    public GetProductIdCountApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
        setAutoErrorStr(false);
    }



    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject mJson = new JsonObject();
        try {
            // The value stored by setPoroductId is sent under the key productId.
            mJson.addProperty("productId",productCode);
            // Neither value is checked before it is added, so an unset field is still written into
            // the body.
            mJson.addProperty("skuNo",skuNo);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.e("" + e.toString());
        }
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), mJson.toString());
        return methods.getProductIdCount(mJsonBody);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public void setPoroductId(String productCode) {
        this.productCode = productCode;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }
}
