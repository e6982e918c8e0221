/*
 * Holds optional productId, skuNo and status strings, each defaulting to null.
 */
package com.model.coupon

import java.io.Serializable

data class IsShowCouponEntity(
    var productId: String? = null,
    var skuNo: String? = null,
    var status: String? = null
): Serializable
