package com.model.threeSevenTwo

import java.io.Serializable

//实名证件照认证
data class AuthenticationIDPhotoEntity(
    // -------------------------------------
    // 字段 | 说明
    // id | 主键Id
    // type | 认证类型
    // user_id | 对应平台用户主键Id
    // user_name | 用户真实姓名
    // user_certificate_no | 用户证件号
    // authentication_no | 请求认证流水号
    // biz_no | 请求认证流水号
    // url | 实名认证URL
    // status | 认证状态
    // source | 认证来源
    // identity_card_img | 身份证复印件
    // identity_card_positive_img | 身份证正面复印件
    // identity_card_back_img | 身份证背面复印件
    // audit_status | 审核状态
    // audit_time | 审核时间
    // reason | 拒绝原因
    // create_time | 创建时间
    // update_time | 更新时间
    // -------------------------------------
    var id: String? = null,
    var type: String? = null,
    var userId: String? = null,
    var userName: String? = null,
    var userCertificateNo: String? = null,
    var authenticationNo: String? = null,
    var bizNo: String? = null,
    var url: String? = null,
    var status: String? = null,
    var source: String? = null,
    var identityCardImg: String? = null,
    var identityCardPositiveImg: String? = null,
    var identityCardBackImg: String? = null,
    var auditStatus: String? = null,
    var auditTime: String? = null,
    var reason: String? = null,
    var createTime: String? = null,
    var updateTime: String? = null
) : Serializable
