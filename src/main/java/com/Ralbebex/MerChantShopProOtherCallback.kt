/*
 * Single-method click callback that reports the Int position of the clicked element.
 */
package com.Ralbebex

interface MerChantShopProOtherCallback {

    fun onClick(position: Int)
}
