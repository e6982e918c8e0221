/*
 * Callback with three hooks: a BargainDynamicEntity list, an Int scroll value, and an ads
 * visibility flag.
 */
package com.Ralbebex

import com.model.bargain.BargainDynamicEntity

interface BargainListAdsCallback {

    fun setDynamic(headlist: List<BargainDynamicEntity>)

    fun scollerListener(dy: Int)

    fun showAds(show: Boolean)
}
