package com.model.threeSixFour

//搜索key实体
class SearchKeyEntity (
    var search_name:String?,
    var product_id:String?,
    var sku_no:String?,
    var sell_nums:String?,
    var sku_id:String?,
    var title:String?,
    var sell_price:String?,
    var store_id:String?,
    var type:String?,
    var user_id:String?,
    var name:String?,
    var version_id:String?,
    var head_sculpture:String?,
    var username:String?,
    var personal_sign:String?,
    var focus:String?,
    var version:String?,
    var is_self:String?,
    var seascapes: List<String>?,
    var goods: MutableList<SearchGoodsEntity>?,
    val follow_user_id: String?,
    val store_name: String?
)
