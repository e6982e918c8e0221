/*
 * Carries three optional strings, all null by default, as a serializable value.
 */
package com.model.goods

import java.io.Serializable

data class GoodsDetailHoneyJuiceEntity(
    var isDeduction: String? = null,
    var money: String? = null,
    var feemoney: String? = null
) : Serializable
