/*
 * Wraps one optional UserConverRedEntity, null by default, in a serializable data class.
 */
package com.model.user

import java.io.Serializable

data class UserConverRedParentEntity (

        var RedEnvelopesModel: UserConverRedEntity? = null

) : Serializable
