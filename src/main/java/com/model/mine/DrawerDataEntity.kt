/*
 * Holds a title, a nullable selection flag and a type string.
 */
package com.model.mine

data class DrawerDataEntity(
    var title:String?=null,
    var isSelect:Boolean?=null,
    var type: String?=null
)
