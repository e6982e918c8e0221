/*
 * Wraps one page of received red envelope records together with paging counts kept as strings.
 */
package com.model.mine

import java.io.Serializable

/**
 * resultList may be null, so check it before iterating.
 */
class ReciveRedNevelopeHistoryListEntity(
    var total: String? = null,
    var totalPage: String? = null,
    var pageNo: String? = null,
    var pageSize: String? = null,
    var paginationFlag: String? = null,
    var resultList: List<ReciveRedHistoryEntity>? = null
) : Serializable
