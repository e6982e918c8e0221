/*
 * Same three fields, but status is an Int that stays -1 until assigned.
 */
package com.model.threeEightFour

data class ForgetPswSendCodeEntity(
        var status: Int = -1,
        var errorCode: String? = null,
        var msg: String? = null
)
