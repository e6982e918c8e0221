/*
 * Serializable holder of client summary figures; only the order count is numeric, defaulting to
 * zero.
 */
package com.fc.entity

import java.io.Serializable

data class ClientDetailUserDataEntity(
        var profit: String? = null,
        var inviteCount: String? = null,
        var orderNum: Int = 0,
        var totalBuyMoney: String? = null
) : Serializable
