package com.model.classify

import com.model.threeSixFour.SearchGoodsEntity
import java.io.Serializable

/**
 *   商家信息
 */
data class ClassifyShopEntity(
    val store_id: String? = null,
    val name: String? = null,
    val head_sculpture: String? = null,
    val username: String? = null,
    val personal_sign: String? = null,
    var focus: String? = null,
    val type: String? = null,
    val version: String? = null,
    val version_id: String? = null,
    val is_self: String? = null,
    val goods: MutableList<SearchGoodsEntity>? = null
) : Serializable
