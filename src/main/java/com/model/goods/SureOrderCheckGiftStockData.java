/*
 * Plain holder pairing a SKU id with a goods count; both stay strings exactly as set, and nothing
 * here parses or checks them.
 */
package com.model.goods;

/**
 * 确认订单时校验赠品库存的商品
 */
public class SureOrderCheckGiftStockData {
    private String sku_id;
    private String goods_nums;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }
}
