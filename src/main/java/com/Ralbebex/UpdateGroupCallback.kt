/*
 * Argument-free callback that tells the implementer to handle a group update.
 */
package com.Ralbebex

interface UpdateGroupCallback {
    fun updateCallBack()
}
