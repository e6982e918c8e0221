/*
 * Pairs an integer type, defaulting to zero, with an optional string payload.
 */
package com.model.home

import java.io.Serializable

class HomeJsOldLoginData (
    var type:Int =0,
    var data:String?=null
):Serializable
