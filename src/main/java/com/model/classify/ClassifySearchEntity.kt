/*
 * Bundles four nullable search result sections, each defaulting to null, into one Serializable
 * object.
 */
package com.model.classify

import java.io.Serializable

data class ClassifySearchEntity (
    var store_one: ClassifyShopEntity? = null,
    var store_goods: ClassifyShopParentEntity? = null,
    var recommend_goods:ClassifyNodataEntity? = null,
    var goods_goods: ClassifyGoodsParentEntity? = null
):Serializable
