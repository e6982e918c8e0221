/*
 * Serializable holder of nullable img, id and name strings, each defaulting to null.
 */
package com.model.goods

import java.io.Serializable

data class GoodsDetailUserInfoActZoneEntity (
    var img: String? = null,

    var id: String? = null,

    var name: String? = null

    ) : Serializable
