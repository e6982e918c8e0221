/*
 * Serializable holder for payment flags, two messages and an order list.
 */
package com.model.order

import java.io.Serializable

data class PayNumber(
    var largePay_msg_one: String? = null,
    var largePay_msg_two: String? = null,
    var authStatus: Int = 0,
    var isLargePay: Boolean? = false,
    var securitycode_status: String? = null,
    var order: MutableList<PayNumberOrderEntity>? = null
) : Serializable
