/*
 * Serializable wrapper pairing a status string with a list of authentication status entries, all
 * nullable.
 */
package com.model.threeSevenTwo

import java.io.Serializable

data class AuthenticationStatusParentEntity(
    var list_status: String? = null,
    var list: MutableList<AuthenticationStatusEntity>? = null) : Serializable
