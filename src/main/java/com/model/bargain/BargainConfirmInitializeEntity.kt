/*
 * Holds the data for confirming a bargain order: coin deduction, amounts, shipping fee, delivery
 * method, address and the per-store cart list, in one serializable value.
 */
package com.model.bargain

import java.io.Serializable

/**
 * Every field defaults to null, so a no-argument instance can be built; amounts and flags stay as
 * text for callers to parse.
 */
data class BargainConfirmInitializeEntity(
        /**
         * FLCoin是否抵扣，0：否、1：是
         */
        var isFlcoinDeduction: String? = null,
        /**
         * 币种
         */
        var deductibleCurrency: String? = null,
        /**
         * 支付总金额
         */
        var totalAmount: String? = null,
        /**
         * 地址信息
         */
        var addressDto: BargainAddressDTO? = null,
        /**
         * 运费
         */
        var expressFee: String? = null,
        /**
         * 配送方式：1：到店自取、2：快递配送
         */
        var distributionMethod: String? = null,
        /**
         * 本次可抵扣总量
         */
        var deductibleAmount: String? = null,
        /**
         * 商家
         */
        var shoppingCartStoreList: MutableList<BargainShoppingCartStoreListEntity>? = null
) : Serializable
