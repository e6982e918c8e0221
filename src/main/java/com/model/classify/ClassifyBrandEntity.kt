/*
 * Immutable-shaped, nullable record of a brand's id, names and an integer status, made
 * Serializable so instances can be written with Java serialization.
 */
package com.model.classify

import java.io.Serializable

data class ClassifyBrandEntity(
    var id: String?,
    var name: String?,
    var brand_name: String?,
    var list_status: Int?
) : Serializable
