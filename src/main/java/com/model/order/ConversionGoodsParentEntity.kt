/*
 * Wraps a nullable list of goods entries so the whole group serializes as one object.
 */
package com.model.order

import java.io.Serializable

data class ConversionGoodsParentEntity(
    var list: List<ConversionGoodsEntity>?
) : Serializable
