/*
 * Wraps one list entry: a viewType and a hasRight flag, plus optional cutGoods or hotGoods data.
 */
package com.model.bargain

import java.io.Serializable

data class BargainMineItem(
    var viewType: Int = 0,
    var hasRight: Boolean = false,
    var cutGoods: BargainMineSelfListEntity? = null,
    var hotGoods: BargainHotGoodsEntity? = null
) : Serializable
