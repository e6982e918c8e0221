/*
 * One cart store and its goods. Only the selection flag can change after creation, and it starts
 * false.
 */
package com.model.shop;

import java.util.List;

/**
 * 购物车的一个店铺
 */
public class ShopCartSotreEntity {
    private String id;
    private String name;
    private List<ShopCartGoodsInfoEntity> goods_information;
    private boolean isChoosed; // 是否选中

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, and null when absent.
     */
    public List<ShopCartGoodsInfoEntity> getGoods_information() {
        return goods_information;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }
}
