/*
 * Serializable wrapper holding one optional RewardHoneyChildEntity, null by default.
 */
package com.model.order

import java.io.Serializable

data class RewardHoneyEntity(
    var rewardHoney: RewardHoneyChildEntity? = null
) : Serializable
