/*
 * Adds a no-argument dialog-close hook to the password check callback.
 */
package com.listener

/**
 * Dialog关闭事件
 */
interface PasswordCheckResultWithCloseDialogListener : PasswordCheckResultListener {

    fun closeDialog()
}
