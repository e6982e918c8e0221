/*
 * Holds twelve nullable string fields for one record, all defaulting to null, so any subset can be
 * set.
 */
package com.model.home

/**
 * Unlike its neighbours it is not Serializable, and amounts and percent stay strings needing
 * parsing.
 */
data class HonestReminderDetailEntity(
    var amount: String? = null,
    var status_name: String? = null,
    var status: String? = null,
    var create_time: String? = null,
    var reason: String? = null,
    var in_amount: String? = null,
    var dat: String? = null,
    var month_remain: String? = null,
    var percent: String? = null,
    var type: String? = null,
    var version_id: String? = null,
    var store_note:String? =null
)
