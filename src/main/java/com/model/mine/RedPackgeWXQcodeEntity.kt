/*
 * Holds four nullable text fields, all null by default, and can be written out through Java
 * serialization.
 */
package com.model.mine

import java.io.Serializable

data class RedPackgeWXQcodeEntity( var nickName:String?=null, var qrCodeUrl:String?=null, var headPic:String?=null, var content:String?=null):Serializable
