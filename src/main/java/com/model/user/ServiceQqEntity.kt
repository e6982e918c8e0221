/*
 * Holds contact fields as nullable strings plus an integer type defaulting to one.
 */
package com.model.user

import java.io.Serializable

data class ServiceQqEntity (
        var qq: String? = null,
        var url: String? = null,
        var phone: String? = null,
        var type: Int = 1
) : Serializable
