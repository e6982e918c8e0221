package com.model.bargain

import java.io.Serializable

/**
 *砍价购物车列表字段实体类
 */
data class BargainShoppingCartGoodsListEntity (
    var id : Any?=null,
    var userId : Any?=null,
    var storeId : Long=0,
    var skuNo : String?=null,
    var skuId : String?=null,
    var count : String? =null,
    var createTime : Any?=null,
    var isDeleted : Int =0,
    var activityId : String? =null,
    var activityType : String? =null,
    var productName : String? =null,
    var productId : String? =null,
    var productPrice : String? =null,
    var productIntegral : String? =null,
    var originalPrice : String? =null,
    var productImg : String? =null,
    var spec : String? =null,
    var bargainNo : String? =null
):Serializable
