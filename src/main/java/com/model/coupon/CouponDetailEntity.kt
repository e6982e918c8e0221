/*
 * Carries one coupon record with store, product, SKU and user fields. It is a Serializable data
 * class whose properties are all nullable Strings defaulting to null.
 */
package com.model.coupon

import java.io.Serializable

/**
 * Amounts and prices such as couponAmount and productSellPrice are stored as text, so any
 * arithmetic needs a null check and parsing first.
 */
data class CouponDetailEntity(
	var id : String? = null,
	var storeName : String? = null,
	var storeHeadImg : String? = null,
	var productId : String? = null,
	var productName : String? = null,
	var couponsCode : String? = null,
	var productImg : String? = null,
	var storeId : String? = null,
	var validTime : String? = null,
	var goodsCouponsId : String? = null,
	var couponAmount : String? = null,
	var couponName : String? = null,
	var productCostPrice : String? = null,
	var productSellPrice : String? = null,
	var status : String? = null,
	var isHasCoupon : String? = null,
	var skuNo : String? = null,
	var couponCode : String? = null,
	var userId : String? = null,
	var skuId : String? = null,
	var goodsCouponDtoList : String? = null,
	var storeKey : String? = null ) : Serializable
