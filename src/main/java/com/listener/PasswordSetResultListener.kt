/*
 * Two callbacks for a password setup that either finished or was cancelled.
 */
package com.listener

interface PasswordSetResultListener {

    fun setFinished()

    fun setCancel()
}
