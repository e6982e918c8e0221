package com.model.classify

import com.model.FootEntity
import java.io.Serializable

/**
 *  搜索商品
 */
data class ClassifyGoodsParentEntity(
    var goods_info: MutableList<ClassifyGoodsEntity>? = null,
    var foot: FootEntity? = null,
    var brand_info: List<ClassifyBrandEntity>? = null,//品牌筛选项
    var cate_info: List<ClassifyBrandEntity>? = null//分类筛选项
) : Serializable
