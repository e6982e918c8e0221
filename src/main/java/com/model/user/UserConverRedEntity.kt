/*
 * Keeps a validity and a money amount, both as nullable strings.
 */
package com.model.user

import java.io.Serializable

data class UserConverRedEntity (

        var validity: String? = null,//有限期
        var money: String? = null//金额

) : Serializable
