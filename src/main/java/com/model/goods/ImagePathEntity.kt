/*
 * Serializable wrapper around a single nullable path string.
 */
package com.model.goods

import java.io.Serializable

data class ImagePathEntity(
    var path: String? = null
) : Serializable
