/*
 * Holds one goods entry as nullable fields, mostly strings, plus a nested activity record and a
 * list of strings.
 */
package com.model.classify

import com.model.goods.ProductActivityInfo
import java.io.Serializable

/**
 * Every parameter defaults to null, so the class can be built with no arguments. Java
 * serialization of an instance succeeds only if the activity_info object and whatever value is
 * stored in soft_text are themselves serializable.
 */
data class ClassifyGoodsEntity(
    var brand_id: String? = null,
    var sku_id: String? = null,
    var soft_text: Any? = null,
    var search_name: String? = null,
    var img: String? = null,
    var is_zero_goods: String? = null,
    var restriction: String? = null,
    var sell_nums: String? = null,
    var yuding: String? = null,
    var title: String? = null,
    var sku_no: String? = null,
    var market_price: String? = null,
    var sell_price: String? = null,
    var cost_price: String? = null,
    var profit: String? = null,
    var spec_name: String? = null,
    var store_id: String? = null,
    var product_num: String? = null,
    var select_status: String? = null,
    var activity_info: ProductActivityInfo? = null,
    var seascapes: List<String>? = null,
    var deductible_currency: String? = null,
    var deductible_cash: String? = null

) : Serializable
