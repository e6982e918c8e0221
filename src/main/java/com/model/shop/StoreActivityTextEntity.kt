/*
 * Serializable holder of four nullable strings plus a nested RedPacktNerPerEntity, every field
 * null by default.
 */
package com.model.shop

import com.model.mine.RedPacktNerPerEntity
import java.io.Serializable

data class StoreActivityTextEntity(
    var storeact_1: String? = null,
    var storeact_2: String? = null,
    var storeact_3: String? = null,
    var storeact_point: String? = null,
    var redEnvelopesModel: RedPacktNerPerEntity? = null
) : Serializable
