/*
 * Holds one store's details (name, description, image paths, codes, version and a link with its
 * description) as a Serializable data class.
 */
package com.model.threeEightFour

import java.io.Serializable

/**
 * All eleven fields are nullable Strings defaulting to null, so an empty instance can be built and
 * callers must null-check each field.
 */
data class SpecialtyStoreInfoEntity(
        var store_name: String? = null,
        var store_desc: String? = null,
        var bgpath: String? = null,
        var short_number: String? = null,
        var invitation_code: String? = null,
        var qr_code: String? = null,
        var store_version: String? = null,
        var qrcode_desc: String? = null,
        var url: String? = null,
        var url_desc: String? = null,
        var logopath: String? = null
): Serializable
