/*
 * Serializable holder of head and foot strings plus an optional list of ShopSpecialtyFitmentEntity
 * items.
 */
package com.model.threeEightFour

import java.io.Serializable

data class ShopDecorateMethodEntity(
    var head: String? = null,
    var foot: String? = null,
    var list: List<ShopSpecialtyFitmentEntity>? = null
): Serializable
