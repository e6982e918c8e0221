/*
 * Serializable holder of a client's profile and remark fields.
 */
package com.fc.entity

import java.io.Serializable

/**
 * Every property is a nullable String defaulting to null, so any field may be absent.
 */
data class ClientDetailUserInfoEntity(
        var is_star: String? = null,
        var username: String? = null,
        var nick: String? = null,
        var pic: String? = null,
        var remarks_name: String? = null,
        var remarks: String? = null,
        var star_id: String? = null,
        var labelInfo: String? = null
) : Serializable
