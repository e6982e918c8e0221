/*
 * Serializable paging state of current page, total pages and page size, all zero by default.
 */
package com.model.goods

import java.io.Serializable

data class GoodsDetailHotFootEntity(
    var currentPage: Int = 0,
    var totalPage: Int = 0,
    var pageSize: Int = 0
) : Serializable
