/*
 * Serializable holder pairing a nullable spec name with its SKU and product ids.
 */
package com.model.goods

import java.io.Serializable

data class GoodsDetailSpecsEntity(
    var spec_name: String? = null,

    var sku_id: String? = null,

    var sku_no: String? = null,

    var product_id: String? = null
) : Serializable
