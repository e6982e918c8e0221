/*
 * Holds one page of store home data: store details, cart count, paging counters and the list of
 * home sections.
 */
package com.model.threeSixTwo

import java.io.Serializable

/**
 * Every field has a default, so the class can be built with no arguments.
 */
data class HomeParentEntity(var storeId:String?=null,var storeName:String?=null,var storeLogo:String?=null,var shoppingCartNum:String?=null,var total:Int=0,var totalPage:Int=0,
                            var pageNo: Int=0,var pageSize: Int=0,var total_count:Int=0,var isPaginationFlag: Boolean=false, var resultList: MutableList<HomeListParentEntity>?=null):Serializable
