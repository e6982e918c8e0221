/*
 * Serializable data holder for a coupon-use result, with amount and type kept as strings; every
 * property, including the entry list, defaults to null.
 */
package com.model.coupon

import java.io.Serializable

data class MyCouponUseEntity(
    var returnMsg: String? = null,
    var storeId: String? = null,
    var avaliableAmount: String? = null,
    var type: String? = null,
    var list: MutableList<MyCouponUseListEntity>? = null
) : Serializable
