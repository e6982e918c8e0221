/*
 * Carries a request's type, SKU id, SKU number, store id and quantity as read-only strings; count
 * is text, so a quantity of 2 arrives as "2" and needs parsing.
 */
package com.model;

/**
 * 商品详情页请求加购/购买时传来的参数: type "cart" 加入购物车, "buy" 立即购买
 */
public class ProductDetailEntity {
    private String type;
    private String sku_id;
    private String sku_no;
    private String store_id;
    private String count;

    public String getType() {
        return type;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_no() {
        return sku_no;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getCount() {
        return count;
    }
}
