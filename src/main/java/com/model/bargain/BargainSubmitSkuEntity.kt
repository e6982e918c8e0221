/*
 * Holds one SKU's nullable string details and a hasCheck flag defaulting to false.
 */
package com.model.bargain

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * With a Gson instance built to exclude unexposed fields, only hasCheck would be serialized.
 */
class BargainSubmitSkuEntity(
    var id: Any? = null,
    var productId: String? = null,
    var skuId: String? = null,
    var img: String? = null,
    var skuNo: String? = null,
    var productPrice: String? = null,
    var properties: String? = null,
    var currentInventory: String? = null,

    @Expose
    var hasCheck: Boolean = false
) : Serializable
