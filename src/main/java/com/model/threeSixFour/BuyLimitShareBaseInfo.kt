package com.model.threeSixFour

import java.io.Serializable

/**
 * All fields are optional and null by default, so an empty instance is valid.
 */
data class BuyLimitShareBaseInfo(
    var linkUrl: String? = null,
    var title: String? = null,
    var content: String? = null,
    var logo: String? = null
) : Serializable
