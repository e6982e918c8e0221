package com.model.home;

/**
 * 首页限时抢购商品. No field is read yet.
 */
public class HomeSaleGoodsEntity {
}
