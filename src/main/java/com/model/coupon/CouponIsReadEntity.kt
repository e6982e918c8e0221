/*
 * Holds a read flag, money and status, each a nullable String defaulting to null.
 */
package com.model.coupon

import java.io.Serializable

data class CouponIsReadEntity(
	var isRead : String? = null,
	var money : String? = null,
	var status : String? = null ) : Serializable
