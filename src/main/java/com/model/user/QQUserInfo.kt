package com.model.user

/**
 * QQ 登录得到的用户信息，绑定手机时以 JSON 发给后台
 */
class QQUserInfo {
    var nick: String? = null
    var head_pic: String? = null
    var qq_openid: String? = null
    var qq_unionid: String? = null
}
