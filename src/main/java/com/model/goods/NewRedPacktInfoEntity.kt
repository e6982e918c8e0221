package com.model.goods

// 新版红包界面的新版红包info
data class NewRedPacktInfoEntity(
    var money: String? = null,// 可领金额
    var single_money: String? = null,// 未到场
    var money_balance: String? = null,// 账户余额
    var money_return: String? = null,// 可提现金额
    var isOverdue: Boolean = false,// 是否过期
    var expiry_time: String? = null,// 过期时间
    var pull_user: String? = null,// 上月可领取红包金额
    var money_send: String? = null// 累计领取红包金额
) {}
