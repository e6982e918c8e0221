package com.model.threeSixFour

import java.io.Serializable

/**
 * Every field is a nullable String defaulting to null, so any can be absent.
 */
data class BuyLimitShareImgInfo(
    var content: String? = null,
    var img: String? = null,
    var qrCode: String? = null
) : Serializable
