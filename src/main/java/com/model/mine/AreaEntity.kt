/*
 * Holds one area's name and code plus a selection flag; implements Serializable.
 */
package com.model.mine

import com.google.gson.annotations.Expose

import java.io.Serializable

data class AreaEntity(
    var name: String? = null,
    var code: String? = null,
    @Expose
    var select: Boolean =false
):Serializable
