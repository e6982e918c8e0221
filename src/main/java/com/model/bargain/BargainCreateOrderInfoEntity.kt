/*
 * Describes one created order: its number, amount and whether it needs payment.
 */
package com.model.bargain

import java.io.Serializable

/**
 * pay defaults to false, and orderAmount stays text, not a number.
 */
data class BargainCreateOrderInfoEntity(
        /**
         * 商品订单编号
         */
        var orderNo: String? = null,
        /**
         * 订单金额
         */
        var orderAmount: String? = null,
        /**
         * 是否需要支付
         */
        var pay: Boolean = false


) : Serializable
