package com.model.threeSixFour

//搜索key商品
data class SearchGoodsEntity(
    var sku_no: String?,
    var img: String?,
    var sku_id: String?,
    var store_id: String?,
    var sell_price: String?
)
