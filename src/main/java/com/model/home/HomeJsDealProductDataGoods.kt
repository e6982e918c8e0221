/*
 * Holds a flat, mutable record of product, store, activity, share and order fields plus two nested
 * info objects, with no logic of its own; every property defaults to null or zero, so an empty
 * instance can be built and then filled field by field.
 */
package com.model.home

import java.io.Serializable

/**
 * Several ids exist in both camelCase and snake_case forms, such as skuId and sku_id, as separate
 * properties that nothing here keeps in sync, so readers must check whichever one was set. Java
 * serialization of an instance fails unless non-null productInfo and storeInfo values are
 * Serializable too.
 */
data class HomeJsDealProductDataGoods(
        var shareType: Int = 0,
        var number: String? = null,
        var count: String? = null,
        var skuId: String? = null,
        var sku_id: String? = null,
        var sku_no: String? = null,
        var skuNo: String? = null,
        var store_id: String? = null,
        var storeId: String? = null,
        var productId: String? = null,
        var acticityId: String? = null,
        var activity_id: String? = null,
        var acticityType: String? = null,
        var isFrom: String? = null,
        var sessionId: String? = null,
        var sessionTitle: String? = null,
        var shareIcon: String? = null,
        var shareUrl: String? = null,
        var shareTile: String? = null,
        var activeID: String? = null,
        var shareDesc: String? = null,
        var orderNo: String? = null,

        var productInfo: HomeJsDealProductDataGoodsChild? = null,
        var storeInfo: HomeJsDealProductDataGoodsStoreInfo? = null,
        var profit: String? = null,

        var sceneType: Int = 0,

        var storeLogo: String? = null,
        var storeName: String? = null,
        var productImage: String? = null,
        var wxpcode: String? = null
) : Serializable
