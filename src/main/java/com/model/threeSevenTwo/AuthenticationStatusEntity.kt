/*
 * Serializable, mutable record holding two nullable integer codes, a text and nested ID-card
 * entities.
 */
package com.model.threeSevenTwo

import java.io.Serializable

data class AuthenticationStatusEntity(
    var auth_type: Int? = null,
    var is_show: Int? = null,
    var text: String? = null,
    var list: MutableList<AuthenticationIdCardEntity>? = null
) : Serializable
