/*
 * Holds one store identifier together with one goods record, with plain get and set accessors and
 * a toString for logging.
 */
package com.model.shop;

import com.model.mine.CloudShopGoodsDTO;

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
     * Builds the text by string concatenation, so a null store_id prints as 'null' in quotes and a
     * null goods_info as null.
     */
    @Override
    public String toString() {
        return "ActiveCloudShopProduct{" +
                "store_id='" + store_id + '\'' +
                ", goods_info=" + goods_info +
                '}';
    }
}
