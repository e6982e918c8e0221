/*
 * Holds an icon path plus a mutable, nullable list of HomeNewsEntity items.
 */
package com.model.home

import java.io.Serializable

/**
 * Neither property has a default, so callers must pass both values, even if null.
 */
data class HomeNewParentEntity(
    var icon_path:String?,
    var news:MutableList<HomeNewsEntity>?):Serializable
