/*
 * Serializable entry tagging a nullable read-only item list with an integer type, zero by default.
 */
package com.model.goods

import java.io.Serializable

data class GoodsDetailItem(
    var type: Int = 0,
    var list: List<GoodsDetailHotRecommendEntity>? = null
) : Serializable
