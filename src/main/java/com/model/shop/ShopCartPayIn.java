/*
 * One cart line sent to checkout: a sku, a quantity and a store, plus an optional activity id and
 * type. Values are fixed at construction and only read afterwards.
 */
package com.model.shop;

/**
 * 去结算的一件购物车商品
 */
public class ShopCartPayIn {
    private String sku_id;
    private String number;
    private String store_id;
    private String activity_id;
    private String activity_type;

    public ShopCartPayIn(String sku_id, String number, String store_id) {
        this.sku_id = sku_id;
        this.number = number;
        this.store_id = store_id;
    }

    /**
     * Delegates to the three-argument form first. Built with that form alone, both activity fields
     * stay null.
     */
    public ShopCartPayIn(String sku_id, String number, String store_id, String activity_id, String activity_type) {
        this(sku_id, number, store_id);
        this.activity_id = activity_id;
        this.activity_type = activity_type;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getNumber() {
        return number;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_type() {
        return activity_type;
    }
}
