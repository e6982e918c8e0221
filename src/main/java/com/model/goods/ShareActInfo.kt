/*
 * Immutable serializable share-activity details; prices are kept as nullable strings, unparsed.
 */
package com.model.goods

import java.io.Serializable

class ShareActInfo(
        val marketPrice: String? = null,
        val promotionalPrice: String? = null,
        val name: String? = null,
        val tag: String? = null
) : Serializable
