/*
 * Read-only row for one item of a wholesale order: store and SKU keys, display fields, prices,
 * count, profit, supplier, remark and gift goods; with no setters or constructor, fields stay null
 * until filled by reflection.
 */
package com.fc.entity;

import com.model.goods.GiveGoodsInfo;
import java.util.ArrayList;

/**
 * 批发订单商品
 */
public class OrderDetailSuccessListEntity {
    private String store_id;
    private String sku_id;
    private String skuCode;
    private String productImg;
    private String productName;
    private String spec;
    /**
     * Prices, count and profit are all text, so any sum or comparison must parse them first, and a
     * null or non-numeric value fails at that point.
     */
    private String productPrice;
    private String purchasePrice;
    private String productCount;
    private String profitTotal;
    private String supplierId;
    private String remark;
    /**
     * Declared as the concrete ArrayList, so whatever fills it must produce that type; it is null
     * until set.
     */
    private ArrayList<GiveGoodsInfo> orderDetailGiftList;

    public String getStore_id() {
        return store_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public String getSpec() {
        return spec;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getProfitTotal() {
        return profitTotal;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<GiveGoodsInfo> getOrderDetailGiftList() {
        return orderDetailGiftList;
    }
}
