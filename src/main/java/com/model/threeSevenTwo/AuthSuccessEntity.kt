/*
 * Holds optional text fields and an integer source as one mutable value that Java serialization
 * can write and read.
 */
package com.model.threeSevenTwo

import java.io.Serializable

/**
 * Every parameter has a default, so the class can be built with no arguments: strings start null
 * and source starts at zero.
 */
data class AuthSuccessEntity(var img: String? = null,
                             var tip: String? = null,
                             var real_name: String? = null,
                             var idcard: String? = null,
                             var source: Int = 0,
                             var company_name: String? = null,
                             var address: String? = null,
                             var mobile: String? = null) : Serializable
