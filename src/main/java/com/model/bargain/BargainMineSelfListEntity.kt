/*
 * Carries a bargain record's identifiers, prices, texts, status and times as nullable strings,
 * plus an optional TimeoutManager. Every field defaults to null, so a no-argument instance can be
 * built.
 */
package com.model.bargain

import com.google.gson.annotations.Expose
import com.util.timeout.TimeoutManager
import java.io.Serializable

/**
 * Prices, counts and times are held as strings, so callers must parse them before doing
 * arithmetic. Only timeoutManager carries the Expose annotation.
 */
data class BargainMineSelfListEntity(
    var bargainNo: String? = null,
    var userId: String? = null,
    var productId: String? = null,
    var skuNo: String? = null,
    var skuId: String? = null,
    var productPrice: String? = null,
    var originalPrice: String? = null,
    var surplusMoney: String? = null,
    var orderNo: String? = null,
    var createTime: String? = null,
    var updateTime: String? = null,
    var properties: String? = null,
    var title: String? = null,
    var shortName: String? = null,
    var img: String? = null,
    var status: String? = null,
    var time: String? = null,
    var yTime: String? = null,
    var count: String? = null,
    @Expose
    var timeoutManager: TimeoutManager? = null
) : Serializable
