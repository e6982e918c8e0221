/*
 * Wraps a nullable HomeJsShareWXInfoData payload with an integer type that defaults to zero.
 */
package com.model.home

import java.io.Serializable

class HomeJsShareWXData(
     var type: Int = 0,
     var data: HomeJsShareWXInfoData? = null
):Serializable
