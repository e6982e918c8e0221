/*
 * Serializable pair of url and img strings, both nullable.
 */
package com.model.goods

import java.io.Serializable

data class ShareQRImgEntity(
        var url: String? = null,
        var img: String? = null) : Serializable
