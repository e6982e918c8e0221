/*
 * Holds optional url, status and couponsCode strings, all defaulting to null.
 */
package com.model.coupon

import java.io.Serializable

data class CouponSendEntity(
    var url: String? = null,
    var status: String? = null,
    var couponsCode: String? = null,
): Serializable
