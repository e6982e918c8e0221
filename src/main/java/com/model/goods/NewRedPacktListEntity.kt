/*
 * Plain data holder for one red packet row with its overdue flag.
 */
package com.model.goods

data class NewRedPacktListEntity(
    var id: String? = null,
    var create_time: String? = null,
    var money: String? = null,
    var money_balance: String? = null,
    var isOverdue: Boolean = false,
)
