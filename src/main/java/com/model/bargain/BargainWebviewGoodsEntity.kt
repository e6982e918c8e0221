/*
 * Carries the nullable product list nested as the data payload of BargainWebviewEntity.
 */
package com.model.bargain

import java.io.Serializable

data class BargainWebviewGoodsEntity(
    var productList: MutableList<BargainMineSelfListEntity>? = null
) : Serializable
