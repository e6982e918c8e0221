/*
 * Serializable province record with a name, a code, nested cities and a mutable selection flag.
 */
package com.model.mine

import com.google.gson.annotations.Expose
import java.io.Serializable

data class ProvinceEntity(val name: String? = null, val code: String? = null, val child: MutableList<CityEntity>? = null, @Expose var select:Boolean = false) : Serializable
