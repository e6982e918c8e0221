/*
 * Holds the HomeSaleGoodsEntity list for one list item. The setter stores the given reference,
 * null included, and the getter returns that same reference.
 */
package com.ui.binder;

import com.model.home.HomeSaleGoodsEntity;

import java.util.List;

/**
 * FmSaleBinder
 * 商品限时购数据
 */
public class FmSaleBinder {
    private List<HomeSaleGoodsEntity> saleGoods;

    public List<HomeSaleGoodsEntity> getSaleGoods() {
        return saleGoods;
    }

    public void setSaleGoods(List<HomeSaleGoodsEntity> saleGoods) {
        this.saleGoods = saleGoods;
    }

    @Override
    public String toString() {
        return "FmSaleBinder{" +
                "saleGoods=" + saleGoods +
                '}';
    }
}
