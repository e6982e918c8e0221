/*
 * A category node whose child list holds nodes of the same type, forming a tree; every field has a
 * default, so a no-argument construction works.
 */
package com.fc.entity

import com.google.gson.annotations.Expose
import java.io.Serializable

data class ProductCateInfoEntity(var id:String? = null,
								 var name:String? = null,
								 var child:MutableList<ProductCateInfoEntity>? = null,
								 @Expose
								 var type:Int = 0,//层级、父节点 or 子节点
								 @Expose
								 var open:Boolean = false,//是否展示子节点
								 @Expose
								 var select:Boolean = false//是否选中
):Serializable
