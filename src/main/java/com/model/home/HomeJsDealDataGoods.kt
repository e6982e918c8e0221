/*
 * Serializable wrapper holding an optional mutable goods list, null by default.
 */
package com.model.home

import java.io.Serializable

data class HomeJsDealDataGoods(
        var goods:MutableList<HomeJsDealProductDataGoods>?=null
        ):Serializable
