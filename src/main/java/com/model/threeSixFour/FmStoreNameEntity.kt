/*
 * Holds one store record as mutable, nullable fields, and is Serializable so it can be serialized
 * whole.
 */
package com.model.threeSixFour

import java.io.Serializable

/**
 * short_number is typed Any?, so readers must check its runtime type; every other field is
 * String?.
 */
data class FmStoreNameEntity(
    var id: String?,
    var user_id: String?,
    var name: String?,
    var logopath: String?,
    var deposit: String?,
    var create_time: String?,
    var is_deleted: String?,
    var invitation_code: String?,
    var qr_code: String?,
    var short_number: Any?,
    var introduction: String?,
    var bgpath: String?
) : Serializable
