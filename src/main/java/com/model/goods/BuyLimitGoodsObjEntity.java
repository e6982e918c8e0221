/*
 * Groups flash-sale goods under one start time; each listed item also carries its own startTime,
 * which is held separately from this one.
 */
package com.model.goods;

import java.util.List;

/**
 * 限时抢购商品
 */
public class BuyLimitGoodsObjEntity {
    private String startTime;
    private List<PromotionGoodsListBeanEntity> promotionGoodsList;

    public String getStartTime() {
        return startTime;
    }

    public List<PromotionGoodsListBeanEntity> getPromotionGoodsList() {
        return promotionGoodsList;
    }
}
