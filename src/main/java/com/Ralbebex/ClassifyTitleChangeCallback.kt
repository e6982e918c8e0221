/*
 * Callback that hands an Int type code to the implementer for a logo update.
 */
package com.Ralbebex

interface ClassifyTitleChangeCallback {

    fun updateLogo(type: Int)
}
