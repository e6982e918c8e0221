/*
 * Groups three optional HomeActivityEntity values in one serializable object; every field starts
 * null.
 */
package com.model.home

import java.io.Serializable

data class HomeActivityParentEntity(
    var pidWelfare: HomeActivityEntity? = null,
    var newUserWelfare: HomeActivityEntity? = null,
    var doubleEleven: HomeActivityEntity? = null,
) : Serializable
