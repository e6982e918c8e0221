package com.model.home

import java.io.Serializable

/**
 * 具体信息
 */
data class HomeJsDealProductDataGoodsChild(
    var itemid:String?=null,
    var store_id:String?=null,
    var activity_id:String?=null,
    var activity_type:String?=null,
    var sku_no:String?=null
):Serializable
