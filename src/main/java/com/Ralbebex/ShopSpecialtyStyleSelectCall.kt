/*
 * Callback that reports a chosen style by its non-null plate id string.
 */
package com.Ralbebex

interface ShopSpecialtyStyleSelectCall {

    fun selectStyle(plateId: String)
}
