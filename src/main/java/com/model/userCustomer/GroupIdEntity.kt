package com.model.userCustomer

import java.io.Serializable

/**
 * A serializable holder for one nullable tag id, which defaults to null.
 */
data class GroupIdEntity(

        //标签id
        var id: String? = null

):Serializable
