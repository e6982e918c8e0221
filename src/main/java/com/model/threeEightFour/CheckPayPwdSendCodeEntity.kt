/*
 * Holds a status, error code and message as nullable strings, all defaulting to null.
 */
package com.model.threeEightFour

data class CheckPayPwdSendCodeEntity(
    var status: String? = null,
    var errorCode: String? = null,
    var msg: String? = null
)
