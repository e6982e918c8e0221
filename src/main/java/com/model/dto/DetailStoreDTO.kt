/*
 * Serializable store detail: nullable store info plus default supplier string.
 */
package com.model.dto

import java.io.Serializable

data class DetailStoreDTO(
    var store_info: DetailStoreInfoDTO? = null,
    var defaults_supplier: String? = null
) : Serializable
