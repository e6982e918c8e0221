/*
 * Holds a city's name, code, nested list of AreaEntity children and a selection flag.
 */
package com.model.mine

import com.google.gson.annotations.Expose

import java.io.Serializable

data class CityEntity(
    var name: String? = null,
    var code: String? = null,
    var child: MutableList<AreaEntity>? = null,
    @Expose
    var select: Boolean =false
) : Serializable
