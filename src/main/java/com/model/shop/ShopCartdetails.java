/*
 * Top-level cart result: an int goods_total and a list of per-store ShopCartGoodsEntity entries.
 * goods_total is set on its own and not computed from goods, so the two can differ; when unset it
 * reads 0 while goods reads null.
 */
package com.model.shop;

import java.util.List;

public class ShopCartdetails {
    private int goods_total;
    private List<ShopCartGoodsEntity> goods;

    public int getGoods_total() {
        return goods_total;
    }

    public void setGoods_total(int goods_total) {
        this.goods_total = goods_total;
    }

    public List<ShopCartGoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopCartGoodsEntity> goods) {
        this.goods = goods;
    }

    @Override
    public String toString() {
        return "ShopCartdetails{" +
                "goods_total=" + goods_total +
                ", goods=" + goods +
                '}';
    }
}
