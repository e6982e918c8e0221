package com.model.goods

// 商家详情 商品列表的分页信息
data class NewGoodsFootEntity(
    var total_page: Int = 0
) {}
