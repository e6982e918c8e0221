/*
 * Keeps a begin and end time as nullable strings, not parsed.
 */
package com.model.user

import java.io.Serializable

data class PersonalCenterStoreTimeEntity (

        var beginTime: String? = null,//开始时间
        var endTime: String? = null//结束时间

) : Serializable
