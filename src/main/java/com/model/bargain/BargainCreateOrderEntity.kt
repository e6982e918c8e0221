/*
 * Carries the result of creating a bargain order: a payment flag and a nullable list of per-order
 * details.
 */
package com.model.bargain

import java.io.Serializable

data class BargainCreateOrderEntity(
        /**
         * 是否需要调用第三方支付
         */
        var isLargePay: Boolean = false,
        /**
         * 订单信息
         */
        var orderInfo: MutableList<BargainCreateOrderInfoEntity>? = null
) : Serializable
