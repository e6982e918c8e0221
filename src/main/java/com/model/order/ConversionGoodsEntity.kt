/*
 * Holds one goods line with every field as a nullable string, price and quantity included, and is
 * Serializable so it serializes whole.
 */
package com.model.order

import java.io.Serializable

data class ConversionGoodsEntity(
    var code_id: String?,
    var sku_id: String?,
    var good_name: String?,
    var good_properties: String?,
    var good_price: String?,
    var num: String?,
    var good_type: String?,//虚拟商品类型：0实物商品、1卡密商品，2在线充值，3珍品卡券，4珍品实物
    var good_img: String?
) : Serializable
