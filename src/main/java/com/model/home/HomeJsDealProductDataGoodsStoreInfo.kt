/*
 * Holds a store id and store version as nullable, Serializable strings.
 */
package com.model.home

import java.io.Serializable

data class HomeJsDealProductDataGoodsStoreInfo(
    var storeId : String?=null,
    var storeVersion :String?=null):Serializable
