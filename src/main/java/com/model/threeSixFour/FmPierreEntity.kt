/*
 * Holds one product record as mutable, nullable fields, nearly all String?, with one nested
 * ProductActivityInfo; equals, hashCode and copy come from the data class.
 */
package com.model.threeSixFour

import com.model.goods.ProductActivityInfo

/**
 * Number-like fields such as sell_nums stay String?, so callers must parse them and handle null.
 */
data class FmPierreEntity(
    var seascapes: String?,
    var short_name: String?,
    var sell_nums: String?,
    var properties: String?,
    var product_id: String?,
    var sku_id: String?,
    var store_id: String?,
    var sku_no: String?,
    var brand_id: String?,
    var prom_id: String?,
    var restriction: String?,
    var name: String?,
    var market_price: String?,
    var actGoods: ProductActivityInfo?,
    var sell_price: String?
)
