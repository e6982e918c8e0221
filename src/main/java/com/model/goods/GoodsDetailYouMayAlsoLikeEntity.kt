/*
 * Serializable suggested-item record with SKU and product ids, img, title and a sell_price kept as
 * a String.
 */
package com.model.goods

import java.io.Serializable

data class GoodsDetailYouMayAlsoLikeEntity (
    var skuId: String? = null,
    var skuNo: String? = null,
    var productId: String? = null,
    var img: String? = null,
    var title: String? = null,
    var sell_price: String? = null
): Serializable
