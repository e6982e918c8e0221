/*
 * Groups the parts of one search result (goods, footer, brand and category lists, and recommended
 * goods) into one data class that can be passed whole through Java serialization.
 */
package com.model.threeEightFour

import com.model.FootEntity
import com.model.classify.ClassifyBrandEntity
import com.model.classify.ClassifyGoodsEntity
import com.model.classify.ClassifyNodataEntity

import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so an absent part stays null and readers must
 * null-check it; cate_info reuses the ClassifyBrandEntity type.
 */
data class SpecialtySearchEntity(
        var goods_info : MutableList<ClassifyGoodsEntity>? = null,
        var foot : FootEntity ? = null,
        var brand_info : MutableList<ClassifyBrandEntity> ? = null,
        var cate_info : MutableList<ClassifyBrandEntity> ? = null,
        var recommend_goods : ClassifyNodataEntity? = null
) : Serializable
