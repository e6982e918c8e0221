/*
 * Carries a page of ProjectListEntity results with paging counts, which default to zero, and a
 * nullable result list.
 */
package com.fc.entity

import java.io.Serializable

data class ProjectListParentEntity(
    var total:Int = 0,
    var totalPage:Int = 0,
    var pageNo:Int = 0,
    var pageSize:Int = 0,
    var paginationFlag:Boolean = false,
    var resultList:MutableList<ProjectListEntity>? = null
) : Serializable
