/*
 * Serializable data holder for a product's prices and activity details; every field may be unset.
 */
package com.model.goods

import java.io.Serializable

data class ProductActivityInfo(
    var productPrice:String? = null,
    var costPrice: String? = null,
    var activityId:String? = null,
    var activityType:String? = null,
    var title:String? = null,
    var productId:String? = null,
    var act_profit:String? = null,
    var isAct:Boolean = false,
):Serializable
