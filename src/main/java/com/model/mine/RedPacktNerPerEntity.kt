/*
 * Holds eight nullable string fields for one record, all defaulting to null, so it can be built
 * with no arguments.
 */
package com.model.mine

data class RedPacktNerPerEntity(
    var id:String?=null,
    var name: String? = null,
    var title: String? = null,
    var status: String? = null,
    var validity: String? = null,
    var act_start_time: String? = null,
    var act_end_time: String? = null,
    var money: String? = null
)
