/*
 * Callback receiving a selection type plus nullable product, SKU number and SKU id strings.
 */
package com.Ralbebex

interface BargainPullDownCallback {

    fun pullDonw(selectType: Int, productId: String?, skuNo: String?, skuId: String?)
}
