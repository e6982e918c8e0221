/*
 * Serializable record pairing a store's or product's coupon flag, where "0" means none, with a
 * nullable list of ProductCouponEntity items; every field defaults to null.
 */
package com.model.coupon

import java.io.Serializable

data class ProductCouponStoreEntity(
        /** 商品相关id集合 */
        var ids: String? = null,
        /** 是否有优惠券：0:无; 其他:有 */
        var isFlag: String? = null,
        /** 门店或商品ID */
        var storeId: String? = null,
        /** 用户ID */
        var userId: String? = null,
        /** 商品优惠券列表 */
        var uses: List<ProductCouponEntity>? = null
) : Serializable
