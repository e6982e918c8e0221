/*
 * Creates an order and obtains its order number by posting a CreateOrderInEntity to
 * RemoteService.getOrderNo. Callers set the buyer fields, the order total and the details of a
 * single product through the setters. getObservable copies the product details into one
 * ProductListOrderInEntity and wraps it in a one-element list. It then adds buyerId, buyerName and
 * orderTotal at the order level before GsonUtil turns the whole entity into a UTF-8 JSON body. The
 * body is built the same way whatever the login state.
 */
package com.fc.remote.api;

import com.App;
import com.fc.entity.CreateOrderInEntity;
import com.fc.entity.ProductListOrderInEntity;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.GsonUtil;
import com.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class FCGetOrderNoApi extends BaseApi {
    /**
     * 下单获取订单号
     * 参数 ：buyerId, buyerName, orderTotal, productList
     */

    private String buyerId;
    private String buyerName;
    private String productCode; // 商品id
    private String skuCode; // 规格id
    private String productName;
    private String productImg;
    /**
     * Specification text, copied as is into the product entry and kept separate from skuCode.
     */
    private String spec;
    private String productCount;
    private String productPriceRuleId;
    private String projectId; // 为空时不传
    /**
     * The order total is a string supplied by the caller; nothing here derives it from
     * productPrice and productCount. So a count of "3" at "10.00" needs orderTotal set separately,
     * for example to "30.00".
     */
    private String orderTotal;
    /**
     * Unit price as a string, copied only into the product entry.
     */
    private String productPrice;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * @param httpOnNextListener  网络交互监听器，处理回调状态和结果
     * @param rxAppCompatActivity Activity
     */
    public FCGetOrderNoApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();

        // The order entity and its single product entry are created fresh on each call, so nothing
        // from an earlier body carries over.
        CreateOrderInEntity entity = new CreateOrderInEntity();
        ProductListOrderInEntity productListInEntity = new ProductListOrderInEntity();
        if (App.Companion.isLogin()) {
        }

        // All eight product values are copied without checks, so any that were never set stay null
        // in the entry.
        productListInEntity.setProductCode(productCode);
        productListInEntity.setProductCount(productCount);
        productListInEntity.setProductPriceRuleId(productPriceRuleId);
        productListInEntity.setProductImg(productImg);
        productListInEntity.setProductName(productName);
        productListInEntity.setSkuCode(skuCode);
        productListInEntity.setSpec(spec);
        productListInEntity.setProductPrice(productPrice);

        // projectId is copied only when StringUtils.isNotEmpty accepts it.
        if (StringUtils.isNotEmpty(projectId)) {
            productListInEntity.setProjectId(projectId);
        }

        // The request takes a product list, but this class always sends exactly one entry.
        List<ProductListOrderInEntity> list = new ArrayList<>();
        list.add(productListInEntity);

        entity.setProductList(list);
        // buyerId is read through its getter, while buyerName and orderTotal are read straight
        // from the fields; both ways give the stored values.
        entity.setBuyerId(getBuyerId());
        entity.setBuyerName(buyerName);
        entity.setOrderTotal(orderTotal);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson(entity));
        return methods.getOrderNo(body);
    }

    public String getProductPriceRuleId() {
        return productPriceRuleId;
    }

    public void setProductPriceRuleId(String productPriceRuleId) {
        this.productPriceRuleId = productPriceRuleId;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    @Override
    public Object call(Object result) {
        return null;
    }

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

}
