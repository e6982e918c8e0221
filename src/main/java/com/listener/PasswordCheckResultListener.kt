/*
 * Callback that receives the pay password string after a password check.
 */
package com.listener

interface PasswordCheckResultListener {

    fun checked(payPwd: String)
}
