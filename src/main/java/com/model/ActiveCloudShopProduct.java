/*
 * Pairs a store id with one CloudShopGoodsDTO through plain getters and setters; both fields stay
 * null until set, and nothing is checked.
 */
package com.model;

public class ActiveCloudShopProduct {
    private String store_id;
    private CloudShopGoodsDTO goods_info;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public CloudShopGoodsDTO getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(CloudShopGoodsDTO goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * Prints goods_info through its own toString, or null when unset.
     */
    @Override
    public String toString() {
        return "ActiveCloudShopProduct{" +
                "store_id='" + store_id + '\'' +
                ", goods_info=" + goods_info +
                '}';
    }
}
