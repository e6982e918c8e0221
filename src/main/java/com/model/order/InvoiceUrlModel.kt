/*
 * Holds a nullable list of URL strings and is Serializable, so Java serialization can carry it.
 */
package com.model.order

import java.io.Serializable

data class InvoiceUrlModel(
        var urls: List<String>? = null
) : Serializable
