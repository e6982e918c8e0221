/*
 * Serializable pairing of an optional FootEntity with a nullable mutable list of
 * GoodsInfoListEntity items.
 */
package com.model.goods

import com.model.FootEntity
import java.io.Serializable

data class ListBeanEntity(
    var foot: FootEntity? = null,
    var goods_info: MutableList<GoodsInfoListEntity>? = null
) : Serializable
