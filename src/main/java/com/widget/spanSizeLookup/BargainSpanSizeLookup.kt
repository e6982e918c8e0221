/*
 * Tells a GridLayoutManager how many spans each bargain item takes: viewType 3 gets one span,
 * every other type gets two, and an empty list gives zero.
 */
package com.widget.spanSizeLookup

import android.support.v7.widget.GridLayoutManager

import com.model.bargain.BargainMineItem

class BargainSpanSizeLookup(val list: List<BargainMineItem>) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        var spanSize = 0
        if (list.size == 0) {
            return spanSize
        }
        val type = list[position].viewType
        when (type) {
            3 -> spanSize = 1
            else -> spanSize = 2
        }
        return spanSize
    }
}
