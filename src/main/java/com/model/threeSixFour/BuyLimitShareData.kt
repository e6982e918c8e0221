package com.model.threeSixFour

import java.io.Serializable

/**
 * hasImgInfo defaults to false but is nullable, so callers must handle null separately.
 */
data class BuyLimitShareData(
    var baseInfo: BuyLimitShareBaseInfo? = null,
    var hasImgInfo: Boolean? = false,
    var imgInfo: BuyLimitShareImgInfo? = null
) : Serializable
