package com.model.bargain

import java.io.Serializable

/**
 * Every field has a default, so no-argument construction works; counts are strings and id is
 * untyped.
 */
data class BargainHomeGoodsEntity(
    var id: Any? = null,
    var productId: String? = null, //商品id
    var skuNo: String? = null, //sku编码
    var bargainNum: String? = null, //砍价人数
    var knifeNum: String? = null, //砍价次数
    var title: String? = null, //商品原标题
    var shortName: String? = null, //商品短标题
    var img: String? = null, //全部的图片
    var productPrice: Double = 0.0, //商品的价格
    var type: String? = null, //商品的类型
    var num: String? = null   //商品的数量
) : Serializable {

}
