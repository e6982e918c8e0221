/*
 * Serializable holder of an optional URL, a flag that defaults to false, and an optional list of
 * entries.
 */
package com.model.home

import java.io.Serializable

data class HomeActivityEntity(
    var url: String? = null,
    var isFirst: Boolean = false,
    var pidWelfareInfo: MutableList<HomeActivityPidWelfareInfoEntity>? = null
) : Serializable
