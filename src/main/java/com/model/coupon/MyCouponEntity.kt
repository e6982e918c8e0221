/*
 * Carries six nullable strings, each defaulting to null, with amounts and times kept as unparsed
 * text.
 */
package com.model.coupon

import java.io.Serializable

data class MyCouponEntity(
    var couponId: String? = null,
    var productImg: String? = null,
    var productName: String? = null,
    var validTime: String? = null,
    var couponAmount: String? = null,
    var status: String? = null,
): Serializable
