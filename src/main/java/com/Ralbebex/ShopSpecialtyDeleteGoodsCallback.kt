/*
 * Callback that asks the implementer to delete the goods item at an Int position.
 */
package com.Ralbebex

interface ShopSpecialtyDeleteGoodsCallback {

    fun deleteGoods(position: Int)
}
