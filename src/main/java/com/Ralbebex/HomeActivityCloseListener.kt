/*
 * Single-method callback with no arguments; the implementer decides what closing involves.
 */
package com.Ralbebex

interface HomeActivityCloseListener {
    fun closeActDialog()
}
