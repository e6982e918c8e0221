/*
 * Wraps a type string and an optional BargainWebviewGoodsEntity payload, both defaulting to null.
 */
package com.model.bargain

import java.io.Serializable

data class BargainWebviewEntity(
    var type: String? = null,
    var data: BargainWebviewGoodsEntity? = null
) : Serializable
