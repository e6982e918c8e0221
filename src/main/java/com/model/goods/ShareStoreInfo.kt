/*
 * Serializable store share data: name, logo path and invitation code, all nullable.
 */
package com.model.goods

import java.io.Serializable

data class ShareStoreInfo(
        var name: String? = null,
        var logoPath: String? = null,
        var invitationCode: String? = null) : Serializable
