/*
 * Groups payment options: integer default method and fee, double prepayment and balance amounts, a
 * message, and a nullable entry list.
 */
package com.model.order

import java.io.Serializable

data class OrderPayTypeEntity(
        var default_pay_method: Int = 0,
        var feemoney: Int = 0,
        var largePay_msg_two: String? = null,
        var prepayments: Double = 0.0,
        var balance: Double = 0.0,
        var list: List<OrderPayTypeListEntity>? = null) : Serializable
