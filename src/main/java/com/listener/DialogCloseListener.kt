/*
 * Two no-argument callbacks, one for closing a dialog and one for closing all dialogs.
 */
package com.listener

interface DialogCloseListener {

    fun closeDialog()

    fun closeAllDialog()

}
