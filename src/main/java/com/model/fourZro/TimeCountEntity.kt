/*
 * Serializable Long time count, zero by default, with optional goods detail strings.
 */
package com.model.fourZro

import java.io.Serializable

data class TimeCountEntity(
    var timeCount:Long = 0,
    var goodsDetail:List<String>? = null) : Serializable
