/*
 * Single-method callback that reports a selected index to the implementer as an Int.
 */
package com.Ralbebex

interface SelectImageface {

    fun setOnItemselectionpro(index: Int)

}
