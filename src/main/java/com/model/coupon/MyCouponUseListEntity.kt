/*
 * Serializable data holder for one coupon: its ids, codes, amount and validity are nullable
 * strings, alongside a non-null hasCheck flag.
 */
package com.model.coupon

import com.google.gson.annotations.Expose
import java.io.Serializable

data class MyCouponUseListEntity(
    var id: String? = null,
    var userId: String? = null,
    var couponsCode: String? = null,
    var goodsCouponsId: String? = null,
    var goodsSkuCouponsId: String? = null,
    var validTime: String? = null,
    var productId: String? = null,
    var skuId: String? = null,
    var skuNo: String? = null,
    var couponName: String? = null,
    var skuIds: String? = null,
    var couponAmount: String? = null,
    var skuNos: String? = null,
    var isRead: String? = null,
    @Expose var hasCheck: Boolean = false
) : Serializable
