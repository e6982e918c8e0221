package com.model.home

import java.io.Serializable

/**
 * 基础头
 */
class HomeJsDealProductData(
    var type:Int = 0,
    var data:HomeJsDealProductDataGoods? =null
) : Serializable
