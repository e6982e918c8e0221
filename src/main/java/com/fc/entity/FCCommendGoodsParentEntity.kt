/*
 * Holds one page of FCCommendGoodsEntity results with its paging counters, all nullable strings,
 * and is a data class that is also Serializable.
 */
package com.fc.entity

import java.io.Serializable

data class FCCommendGoodsParentEntity(var total: String? = null,// 总量
                           var totalPage: String? = null,// 总页数
                           var pageNo: String? = null,// 当前页码
                           var pageSize: String? = null,// 单页加载数量
                           var paginationFlag: String? = null,
                           var resultList: List<FCCommendGoodsEntity>? = null) : Serializable
