/*
 * Bundles protection-period status flags, day counts and display texts into one Serializable
 * value.
 */
package com.model.user

import java.io.Serializable

/**
 * Defaults are false, 0 and null.
 */
data class UserStoreProtectionPeriod(
    var isProtectionPeriod: Boolean = false,
    var protectionPeriodDay: Long = 0,
    var isHighest: Boolean = false,
    var isExperience: Boolean = false,
    var copywriting: String? = null,
    var day: Long = 0,
    var isClose: Boolean = false,
    var experiencecopywriting: String? = null
): Serializable
