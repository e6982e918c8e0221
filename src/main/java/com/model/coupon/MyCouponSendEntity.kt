/*
 * Carries twelve nullable strings, all null by default, so any subset may be set.
 */
package com.model.coupon

import java.io.Serializable

/**
 * Data-class equality and hashCode compare all twelve fields, with amounts compared as raw
 * strings.
 */
data class MyCouponSendEntity(
    var productName: String? = null,
    var url: String? = null,
    var goodsCouponsId: String? = null,
    var goodsSkuCouponsId: String? = null,
    var couponName: String? = null,
    var couponAmount: String? = null,
    var couponProfit: String? = null,
    var amount: String? = null,
    var skuNorms: String? = null,
    var validity: String? = null,
    var searchName: String? = null,
    var couponsCode: String? = null

): Serializable
