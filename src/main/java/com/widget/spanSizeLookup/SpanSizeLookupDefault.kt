/*
 * Maps each goods entity's type to a span count for a GridLayoutManager: type 4 takes 12 spans, 6
 * takes 6, 8 takes 4, and any other type takes 3.
 */
package com.widget.spanSizeLookup

import android.support.v7.widget.GridLayoutManager

import com.model.threeEightFour.SpecialtyGoodsEntity

class SpanSizeLookupDefault(val goodsList: List<SpecialtyGoodsEntity>) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        var spanSize = 0
        // An empty list returns zero before the list is indexed.
        if (goodsList.isEmpty()) {
            return spanSize
        }
        val type = goodsList[position].type
        when (type) {
            4 -> spanSize = 12
            6 -> spanSize = 6
            8 -> spanSize = 4
            else -> spanSize = 3
        }
        return spanSize
    }
}
