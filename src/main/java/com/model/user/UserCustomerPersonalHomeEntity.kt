/*
 * Carries profile fields as one Serializable value object.
 */
package com.model.user

import java.io.Serializable

/**
 * All fields default to null, allowing a no-argument construction.
 */
data class UserCustomerPersonalHomeEntity (
    var email: String?=null,
    var nick: String?=null,
    var invitation_code: String?=null,
    var personal_sign: String?=null,
    var mobile: String?=null,
    var qr_code: String?=null,
    var pic: String?=null
):Serializable
