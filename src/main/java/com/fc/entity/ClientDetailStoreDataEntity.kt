/*
 * Holds store figures: the counts are integers defaulting to zero, while profit and totalBuyMoney
 * are nullable strings.
 */
package com.fc.entity

import java.io.Serializable

data class ClientDetailStoreDataEntity(
    var profit: String? = null,
    var customeCount: Int = 0,
    var storeCount: Int = 0,
    var orderNum: Int = 0,
    var totalBuyMoney:String? = null
) : Serializable
