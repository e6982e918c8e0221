/*
 * Serializable title and content pair, kept in the list of ShopDecorateMethodEntity.
 */
package com.model.threeEightFour

import java.io.Serializable

data class ShopSpecialtyFitmentEntity(
    var title: String? = null,
    var content: String? = null
): Serializable
