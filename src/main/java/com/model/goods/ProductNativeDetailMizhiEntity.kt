package com.model.goods

import java.io.Serializable

/**
 * 蜜值信息
 */
data class ProductNativeDetailMizhiEntity(
    var money: Double? = 0.0, //总金额
    var feemoney: Long? = 0L //所需蜜值
):Serializable
