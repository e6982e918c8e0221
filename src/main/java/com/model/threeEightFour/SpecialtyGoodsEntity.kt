/*
 * Holds one goods item as mutable, serializable values; every field has a default, so it can be
 * built with no arguments.
 */
package com.model.threeEightFour

import com.google.gson.annotations.Expose
import com.model.goods.ProductActivityInfo
import java.io.Serializable

data class SpecialtyGoodsEntity(
	var index:String? = null,
	var sku_id: String? = null,
	var search_name: String? = null,
	var short_name: String? = null,
	var type: Int = 0,
	var sku_no: String? = null,
	var title: String? = null,
	var img: String? = null,
	var imgs: List<String>? = null,
	var sell_price:String? = null,
	var sell_nums:String? = null,
	var operate_type: String? = null, // 操作符
	@Expose
	var sort: String? = null, // 排序
	@Expose
	var hasActivityPrice: Boolean = false,
	var activity_info:ProductActivityInfo? = null
) : Serializable
