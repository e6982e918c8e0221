/*
 * Holds one product's fields as nullable values that default to null, so any field left unset
 * stays null; a list of these sits in resultList of BargainHotGoodsParentEntity.
 */
package com.model.bargain

import java.io.Serializable

/**
 * Prices and counts are strings, and seaImgs and userId are Any, so callers must parse or cast
 * them before use.
 */
data class BargainHotGoodsEntity(
	var productId: String? = null,
	var skuNo: String? = null,
	var skuId: String? = null,
	var title: String? = null,
	var searchName: String? = null,
	var sellNums: String? = null,
	var sellPrice: String? = null,
	var seascapes: String? = null,
	var img: String? = null,
	var seaImgs: Any? = null,
	var storeId: String? = null,
	var userId: Any? = null,
	var activityId: String? = null,
	var activityType: String? = null,
	var activityName: String? = null,
	var isFlcoinDeduction: String? = null,
	var deductibleCurrency: String? = null,
	var deduSellPrice: String? = null,
	var promotionalPrice: String? = null,
) : Serializable
