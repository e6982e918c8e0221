/*
 * Extends ItemSelectListener with a deletion hook that receives an Int rather than the Any item.
 */
package com.Ralbebex

interface SearchHistoryItemSelectListener : ItemSelectListener {
    fun deleted(obj : Int)
}
