package com.model.threeEightFour

import java.io.Serializable

/**
 * 特色商店banner栏目列表
 */
data class ShopSpecialtyStyleEntity(
    var id: String? = null,
    var goods_nums: String? = null,
    var preview:String,
    var example:String,
    var list_status:String? = null,
    var name: String? = null):Serializable
