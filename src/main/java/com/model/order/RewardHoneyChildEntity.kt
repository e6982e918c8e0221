/*
 * Serializable reward item with an id, a name, a flag and two amounts, all defaulted.
 */
package com.model.order

import java.io.Serializable

data class RewardHoneyChildEntity(
    var id: String? = null,
    var name: String? = null,
    var isRewardHoneyJuice: Boolean? = false,
    var rewardHoneyJuice: Double? = 0.0,
    var cash: Double? = 0.0
) : Serializable
