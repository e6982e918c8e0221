/*
 * Brand selection callback: a reset passes a brand list, while a selection passes a string plus
 * the list.
 */
package com.Ralbebex

import com.model.classify.ClassifyBrandEntity

interface ClassifyBrandCallback {
    fun selectReset(brandStr: List<ClassifyBrandEntity>)
    fun select(brandList: String, brandlist: List<ClassifyBrandEntity>)
}
