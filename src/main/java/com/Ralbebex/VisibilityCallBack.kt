/*
 * Callback that reports a visibility change to the implementer as an Int value.
 */
package com.Ralbebex

interface VisibilityCallBack {
    fun visibilityChange(visi: Int)
}
