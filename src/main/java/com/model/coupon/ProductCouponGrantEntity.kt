/*
 * Serializable record that links a product and its SKU to a user and a store, with all four fields
 * defaulting to null.
 */
package com.model.coupon

import java.io.Serializable

data class ProductCouponGrantEntity(
        /** 商品ID */
        var productId: String? = null,
        /** skuNo */
        var skuNo: String? = null,
        /** 用户id */
        var userId: String? = null,
        /** 门店ID */
        var storeId: String? = null
) : Serializable
