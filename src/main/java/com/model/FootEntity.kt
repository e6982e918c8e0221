/*
 * Holds paging metadata: current page and page size are nullable strings, while the totals default
 * to zero.
 */
package com.model

import java.io.Serializable

data class FootEntity(
    var current_page: String? = null,

    var pagesize: String? = null,

    // 总条数
    var total_count: Int = 0,

    // 总页数
    var total_page: Int = 0
) : Serializable
