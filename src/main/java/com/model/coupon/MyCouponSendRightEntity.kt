/*
 * Serializable holder of a status string and a non-null list of send entries that starts empty.
 */
package com.model.coupon

import java.io.Serializable

data class MyCouponSendRightEntity(
    var status: String? = null,
    var result: MutableList<MyCouponSendEntity> = arrayListOf()
) : Serializable
