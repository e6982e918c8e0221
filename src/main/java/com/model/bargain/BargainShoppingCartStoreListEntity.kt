/*
 * Holds a store's cart values as nullable strings or untyped Any fields, plus its nullable mutable
 * goods list.
 */
package com.model.bargain

import java.io.Serializable

/**
 * Data-class equality compares every field, including list contents.
 */
data class BargainShoppingCartStoreListEntity(
    var headPic: String? = null,
    var storeId: String? = null,
    var storeName: String? = null,
    var totalCount: String? = null,
    var bargainTotal: String? = null,
    var productTotal: String? = null,
    var isElectronicInvoice: String? = null,
    var couponMsg: Any? = null,
    var type: Any? = null,
    var ids: Any? = null,
    var shoppingCartGoodsList: MutableList<BargainShoppingCartGoodsListEntity>? = null
) : Serializable
