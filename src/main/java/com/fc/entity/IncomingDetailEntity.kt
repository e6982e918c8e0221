/*
 * A data class of five nullable strings, so equals and copy cover every field, including type.
 */
package com.fc.entity

import java.io.Serializable

data class IncomingDetailEntity(
	var order_no:String? = null ,
	var  modified:String? = null ,
	var prifit:String? = null ,
	var type:String? = null ,
	var note:String? =null
):Serializable
