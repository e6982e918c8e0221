/*
 * Checks order information before purchase by sending one product line and the buyer id as JSON to
 * RemoteService.checkInformation. Callers set the product fields and buyerId. getObservable then
 * copies them into a FCCheckInformationInEntity that holds a one-element ProductListInEntity list,
 * and GsonUtil serializes the result. When App reports no login, the entity is serialized without
 * any of these values copied in.
 */
package com.fc.remote.api;

import com.App;
import com.fc.entity.FCCheckInformationInEntity;
import com.fc.entity.ProductListInEntity;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.GsonUtil;
import com.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class FCCheckInformationApi extends BaseApi {
    /**
     * 订单信息校验
     * 描述：购买商品下单
     * 参数 ：buyerId, productList(productCode, skuCode, productCount, productPriceRuleId, projectId)
     */

    private String buyerId;
    private String productCode;
    private String skuCode; // 规格id
    /**
     * The count is held and sent as a string; it is not parsed or checked here.
     */
    private String productCount;
    private String productPriceRuleId;
    private String projectId; // 为空时不传

    /**
     * @param httpOnNextListener  网络交互监听器，处理回调状态和结果
     * @param rxAppCompatActivity Activity
     */
    public FCCheckInformationApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {

        // Both entities are created before the login check, so a body can be built whether or not
        // the branch runs.
        FCCheckInformationInEntity entity = new FCCheckInformationInEntity();
        ProductListInEntity productListInEntity = new ProductListInEntity();

        if (App.Companion.isLogin()) {
            // The four product values are copied without checks inside the login branch, so any
            // that were never set stay null in the entry.
            productListInEntity.setProductCode(productCode);
            productListInEntity.setProductCount(productCount);
            productListInEntity.setSkuCode(skuCode);
            productListInEntity.setProductPriceRuleId(productPriceRuleId);

            // Checked with StringUtils.isNotEmpty; any value it rejects leaves setProjectId
            // uncalled.
            if (StringUtils.isNotEmpty(projectId)) {
                productListInEntity.setProjectId(projectId);
            }

            // The request format takes a list, but this class always sends exactly one product,
            // such as a single entry with count "2".
            List<ProductListInEntity> list = new ArrayList<>();
            list.add(productListInEntity);

            entity.setProductList(list);
            // buyerId goes at the entity level, beside the list, not inside the product entry.
            entity.setBuyerId(getBuyerId());
        }

        // UTF-8 JSON body built from GsonUtil.toJson of the whole entity.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson(entity));
        return methods.checkInformation(body);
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
