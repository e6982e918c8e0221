package com.fc.entity

/**
 * 用户分销竞价列表用户信息
 */
class FCUserInfoEntity(
    var nick: String? = null,//昵称
    var logopath: String? = null,//头像
    var user_id: String? = null
)
