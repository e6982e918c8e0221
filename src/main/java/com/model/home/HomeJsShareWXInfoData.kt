/*
 * Pairs a share type string with nested share details, both nullable and Serializable.
 */
package com.model.home

import java.io.Serializable

class HomeJsShareWXInfoData(
    var shareType :String?=null,
    var shareInfo: HomeJsShareWXShareInfoEntity? = null
):Serializable
