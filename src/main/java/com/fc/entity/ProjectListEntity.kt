/*
 * Holds one project record whose fields are all nullable strings defaulting to null, and is
 * Serializable for Java serialization.
 */
package com.fc.entity

import java.io.Serializable

data class ProjectListEntity(
    var id: String? = null,
    var name: String? = null,
    var introduction:String?=null,
    var status:String?=null,
    var url:String? = null,
    var content:String? = null,
    var createUser:String? = null,
    var createTime: String? = null,
    var updateUser:String? = null,
    var updateTime:String?=null
) : Serializable
