/*
 * Serializable pair of an integer fee and a decimal amount, both zero by default.
 */
package com.model.goods

import java.io.Serializable

data class GoodsDetailHotFlcoinEntity(
    var feemoney: Int = 0,
    var money: Double = 0.0
) : Serializable
