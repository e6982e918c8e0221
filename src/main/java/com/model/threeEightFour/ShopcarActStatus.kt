/*
 * Wraps one nullable act_status string; it does not implement Serializable.
 */
package com.model.threeEightFour

data class ShopcarActStatus (
    var act_status: String? = null)
