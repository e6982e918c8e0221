/*
 * Data class of four nullable strings describing one ad list entry.
 */
package com.fc.entity

import java.io.Serializable

data class AdListEntity(
    var adLinkType: String? = null,
    var adLink: String? = null,
    var img: String? = null,
    var clickType: String? = null
) :
    Serializable
