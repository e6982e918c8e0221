/*
 * Bundles order counts with store timing, both nullable, so one serializable object carries both.
 */
package com.model.user

import java.io.Serializable

data class PersonalCenterCountParentEntity (

        var orderNum:PersonalCenterCountEntity? = null,
        var store: PersonalCenterStoreTimeParentEntity? = null

) : Serializable
