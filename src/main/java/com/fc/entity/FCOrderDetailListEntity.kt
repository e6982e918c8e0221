/*
 * Describes one line item of an order: its product, prices, count, sku, supplier and audit fields.
 * Every field is a nullable String that defaults to null, so any subset can be filled.
 */
package com.fc.entity

/**
 * Not a data class, so equality is by identity and there is no copy(). Prices and counts stay
 * strings that callers must parse.
 */
class FCOrderDetailListEntity(var id: String? = null,
                        var orderId: String? = null,
                        var productCode: String? = null,
                        var productName: String? = null,
                        var purchasePrice: String? = null,
                        var originalPrice: String? = null,
                        var productPrice: String? = null,
                        var productCount: String? = null,
                        var productImg: String? = null,
                        var productUnit: String? = null,
                        var spec: String? = null,
                        var colour: String? = null,
                        var skuCode: String? = null,
                        var supplierId: String? = null,
                        var supplierName: String? = null,
                        var createUser: String? = null,
                        var createTime: String? = null,
                        var updateUser: String? = null,
                        var updateTime: String? = null)
