/*
 * A Serializable holder of four nullable strings; as a plain class, equals compares identity.
 */
package com.fc.entity

import java.io.Serializable

class IDetailEntity(
	  var order_no:String? = null ,
	  var  modified:String? = null ,
	  var prifit:String? = null ,
	  var note:String? =null
):Serializable
