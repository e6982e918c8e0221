/*
 * Generic selection callback that receives the chosen item as an untyped Any value.
 */
package com.Ralbebex

interface ItemSelectListener{

    fun selected(obj : Any)
}
