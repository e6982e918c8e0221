package com.model.threeEightFour

import java.io.Serializable

/**
 * 特色商店列表
 */
data class SpecialtyEntity(
    var plate_id:String? = null,
    var list_status:String? = null,
    var show_status:String? = null,
    var store_info:SpecialtyStoreInfoEntity? = null,
    var shop_decorate_method:ShopDecorateMethodEntity? = null,
    var list: List<SpecialtyGoodsContinarEntity>? = null
):Serializable
