package com.model.mine

/**
 * Description 验证支付密码实体
 */
data class VerificationPayPswEntity(
    var status: Int = 0,    //状态 0=失败 1=成功
    var errorCode: String? = null,  //错误码
    var msg: String? = null //返回消息

)
