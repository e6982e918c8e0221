/*
 * Serializable user record of nullable string ids and flags, a real_status integer defaulting to
 * 0, and an optional nested GoodsDetailUserInfoActZoneEntity.
 */
package com.model.goods

import java.io.Serializable

data class GoodsDetailUserInfoEntity (
    var user_id: String? = null,
    var isNewUser: String? = null,
    var isOpenStore: String? = null,
    var real_status: Int = 0,
    var store_id: String? = null,
    var actZone: GoodsDetailUserInfoActZoneEntity? = null

) : Serializable
