/*
 * Serializable record of one product's coupon state, where every field is a nullable string that
 * defaults to null.
 */
package com.model.coupon

import java.io.Serializable

data class ProductCouponEntity(
        /** 最大优惠金额 */
        var amount: String? = null,
        /** 是否活动 0:不足, 1:符合 */
        var isActivity: String? = null,
        /** 商品ID */
        var productId: String? = null,
        /** skuNo */
        var skuNo: String? = null
) : Serializable
