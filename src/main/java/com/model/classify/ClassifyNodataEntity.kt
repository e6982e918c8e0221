package com.model.classify

import com.model.FootEntity
import java.io.Serializable

/**
 * 搜索无数据商品
 */
data class ClassifyNodataEntity (
    var foot: FootEntity? = null,
    var total_count:Int = 0,
    var goods_info:MutableList<ClassifyGoodsEntity>? = null
):Serializable
