/*
 * Wraps one nullable status string that must be passed at construction because it has no default.
 */
package com.model.user

data class UserWareHouse(
    var list_status: String?,
) : java.io.Serializable
