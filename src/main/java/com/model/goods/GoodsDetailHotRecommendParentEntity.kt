/*
 * Serializable page of recommended items plus its paging footer, both nullable and null by
 * default.
 */
package com.model.goods

import java.io.Serializable

data class GoodsDetailHotRecommendParentEntity(
    var foot: GoodsDetailHotFootEntity? = null,
    var list: MutableList<GoodsDetailHotRecommendEntity>? = null
) : Serializable
