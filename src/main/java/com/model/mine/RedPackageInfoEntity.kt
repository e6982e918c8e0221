/*
 * Carries red package details: a code, three tip texts, an amount and a send flag.
 */
package com.model.mine

import java.io.Serializable

/**
 * isSend is the only non-null field and defaults to false.
 */
data class RedPackageInfoEntity(
    var changeCode: String? = null,
    var tips3: String? = null,
    var tips2: String? = null,
    var tips1: String? = null,
    var isSend: Boolean = false,
    var money: String? = null
) : Serializable
