/*
 * Wraps a single nullable string, total, which stays null unless it is passed in.
 */
package com.model.mine

data class RedPacktTotalEntity(
    var total: String? = null

)
