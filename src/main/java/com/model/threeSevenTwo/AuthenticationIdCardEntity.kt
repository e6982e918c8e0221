package com.model.threeSevenTwo

import java.io.Serializable

//身份证渠道认证
data class AuthenticationIdCardEntity(
    // 字段 | 说明
    //source | 认证来源
    //name | 证件姓名
    //img | 证件图片
    //tip | 认证提示
    //type | 类型
    //status | 状态码
    //auth_result | 认证结果
    var source: Int = 0,
    var name: String? = null,
    var img: String? = null,
    var tip: String? = null,
    var type: String? = null,
    var status: String? = null,
    var auth_result: String? = null
) : Serializable
