package com.model.bargain

import java.io.Serializable

/** 商品实体最外层*/
data class BargainHotGoodsParentEntity(
	var total: Int = 0,
	var totalPage: Int = 0,
	var pageNo: Int = 0,
	var pageSize: Int = 0,
	var isPaginationFlag: Boolean = false,
	var resultList: MutableList<BargainHotGoodsEntity>? = null
) : Serializable
