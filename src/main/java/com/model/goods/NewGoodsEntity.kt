package com.model.goods

// 商家详情 商品列表
data class NewGoodsEntity(
    var foot: NewGoodsFootEntity? = null,
    var list: List<NewGoodsListEntity>? = null
) {}
