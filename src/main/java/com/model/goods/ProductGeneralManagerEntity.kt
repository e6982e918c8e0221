/*
 * Holds a product overview made of profit figures, sales statistics, a honeycomb block, specs and
 * a skuType flag. Every field is nullable and defaults to null, so an empty instance can be built
 * and filled in later.
 */
package com.model.goods

import com.model.dto.SpecsDTO

/**
 * 商品-概览
 */
data class ProductGeneralManagerEntity(
        var profit: ProfitEntity? = null,
        var sellStatistics: SellStatisticsEntity? = null,
        var honeycomb: HoneycombEntity? = null,
        var specs: MutableList<SpecsDTO>? = null,
        var skuType: Boolean? = null
) {
    /**
     * Prices and profit are kept as strings, and nothing here derives profit from the other two.
     */
    class ProfitEntity(
            var sellPrice: String? = null,
            var costPrice: String? = null,
            var profit: String? = null
    )

    /**
     * Sales counts and amounts are kept as strings rather than numbers.
     */
    class SellStatisticsEntity(
            var sellCount: String? = null,
            var sellAmount: String? = null,
            var sellCostPrice: String? = null,
            var arrivedProfit: String? = null
    )

    /**
     * isOpenService is a Boolean, while isOpenBee and isExistence are strings.
     */
    class HoneycombEntity(
            var type: Boolean? = null,
            var avgPrice: String? = null,
            var stock: String? = null,
            var isOpenService: Boolean? = null,
            var isOpenBee: String? = null,
            var isExistence: String? = null
    )
}
