/*
 * Holds ten nullable string fields describing an ad link target, each defaulting to null so
 * callers set only what they need.
 */
package com.fc.entity

import java.io.Serializable

/**
 * A plain class rather than a data class, so equality is by reference and no copy or componentN
 * functions exist.
 */
class AdLinkEntity(

    var skuId: String? = null,
    var skuNo: String? = null,
    var storeId: String? = null,
    var plateType: String? = null,
    var type: String? = null,
    var brandId: String? = null,
    var cateId: String? = null,
    var url: String? = null,
    var id: String? = null,
    var title: String? = null
) : Serializable
