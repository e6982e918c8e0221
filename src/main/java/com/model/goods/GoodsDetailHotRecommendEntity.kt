/*
 * Serializable record for one recommended item, where every text field, including counts and
 * prices, is a nullable string that callers must parse.
 */
package com.model.goods

import java.io.Serializable

/**
 * The boolean flags default to false independently of the nullable nested objects, so a flag can
 * be true while its detail is null.
 */
data class GoodsDetailHotRecommendEntity(
    var sell_nums: String? = null,
    var sell_price: String? = null,
    var product_id: String? = null,
    var sku_id: String? = null,
    var sku_no: String? = null,
    var short_name: String? = null,
    var title: String? = null,
    var img: String? = null,
    var activity_info: ProductActivityInfo? = null,
    var isAct: Boolean = false,
    var isFlcoinDeduction: Boolean = false,
    var flcoinDeduction: GoodsDetailHotFlcoinEntity? = null
): Serializable
