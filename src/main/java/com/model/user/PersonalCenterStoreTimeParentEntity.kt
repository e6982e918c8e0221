/*
 * Pairs a read flag, false by default, with an optional time range.
 */
package com.model.user

import java.io.Serializable

data class PersonalCenterStoreTimeParentEntity (

        var isRead: Boolean = false,
        var actTime: PersonalCenterStoreTimeEntity? = null

) : Serializable
