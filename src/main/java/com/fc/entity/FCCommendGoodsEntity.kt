/*
 * Serializable holder of one product record's fields.
 */
package com.fc.entity

import java.io.Serializable

/**
 * Every property is a nullable String defaulting to null, so price, sales and inventory figures
 * stay as text.
 */
data class FCCommendGoodsEntity(
        var profit: String? = null,
        var productPrice: String? = null,
        var sellNums: String? = null,
        var spec: String? = null,
        var productImg: String? = null,
        var productName: String? = null,
        var productCode: String? = null,
        var skuCode: String? = null,
        var totalInventory: String? = null,
        var projectId: String? = null
) : Serializable
