/*
 * Requests stock detail for one product SKU. The buyerId, productCode and skuCode values are
 * always written into a JSON object, and projectId only when non-empty. The object is posted to
 * RemoteService.getStockDetail. All four values are read when getObservable runs, so they must be
 * set beforehand.
 */
package com.fc.remote.api;

import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 库存详情
 */
public class FCStockDetailApi extends BaseApi {

    /**
     * Like productCode and skuCode, this key is always present in the body, and a null value
     * becomes a JSON null.
     */
    private String buyerId;
    private String productCode;
    private String skuCode;
    /**
     * Optional. The key is left out of the body entirely when StringUtils.isNotEmpty rejects the
     * value.
     */
    private String projectId;

    public String getBuyerId() {
        return buyerId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;

    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public FCStockDetailApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        jo.addProperty("buyerId", buyerId);
        jo.addProperty("productCode", productCode);
        jo.addProperty("skuCode", skuCode);
        // Unlike the three keys above, an empty or null projectId drops the key rather than
        // sending an empty or null value.
        if (StringUtils.isNotEmpty(projectId)) {
            jo.addProperty("projectId", projectId);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.getStockDetail(body);
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
