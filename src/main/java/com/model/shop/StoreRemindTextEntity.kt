/*
 * Serializable holder of nullable strings and a string list, all null by default.
 */
package com.model.shop

import java.io.Serializable
import java.util.ArrayList

data class StoreRemindTextEntity(
    var is_renew: String? = null,
    var is_check: String? = null,
    var title: ArrayList<String>? = null,
    var infuse_record: String? = null
) : Serializable
