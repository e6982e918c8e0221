/*
 * Carries one page of bargain goods with its paging counts, as a Serializable value.
 */
package com.model.bargain

import java.io.Serializable

/**
 * Every field has a default, so a no-argument instance has zero counts and a null resultList.
 */
data class BargainHomeEntity(
    var total: Int = 0,
    var totalPage: Int = 0,
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var paginationFlag: Boolean = false,
    var resultList: List<BargainHomeGoodsEntity>? = null
) : Serializable {

}
