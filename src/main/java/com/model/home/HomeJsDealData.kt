/*
 * Holds an integer type (default 0), optional goods data and three optional share strings, all
 * serializable.
 */
package com.model.home

import java.io.Serializable

data class HomeJsDealData(
        var type:Int = 0,
        var data:HomeJsDealDataGoods?=null,
        var shareUrl:String?=null,
        var shareTile:String?=null,
        var shareDesc:String?=null,
        ):Serializable
