/*
 * Bundles a store page's string status flags with nullable store and goods sections, all mutable
 * and serializable.
 */
package com.model.threeEightFour

import java.io.Serializable

data class SpecialtyHomeEntity(
	var show_status:String? = null, //显示状态
	var is_store_decorate:String? = null, //是否开启店面装修
	var is_advanced_store_front:String? = null,//是否开启高级店面
	var store_info: SpecialtyStoreInfoEntity? = null,
	var goods_info: SpecialtyHomeGoodsInfoEntity? = null
): Serializable
