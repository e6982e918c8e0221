/*
 * Serializable wrapper around one optional date string, null by default.
 */
package com.model.home

import java.io.Serializable

data class HomeActivityPidWelfareInfoEntity(
    var date: String? = null,
) : Serializable
