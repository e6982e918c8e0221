package com.model.mine

import java.io.Serializable

/**
 * Every field is a nullable string defaulting to null, so a no-argument constructor also exists.
 * amount and time must be parsed before use as numbers or dates.
 */
data class WalletDetailsListEntity(
    var type: String? = null, //具体类型(对照account_type)
    var user_id: String? = null, //用户ID
    var present_user_id: String? = null,        //赠予用户ID
    var order_no: String? = null,    //订单号
    var account_type: String? = null,   //账户类型
    var amount: String? = null, //数量
    var amount_log: String? = null,   //流水号
    var type_name: String? = null,  //交易类型描述 10支出 20 收入（充值（自定义金额）、收益、分享赚积分、退款、红包） 30 处理中（处理中提现） 40扣币(转账）
    var capital_flows: String? = null,  //增减币类型
    var time: String? = null,  //时间
    var bank_id: String? = null,    //银行卡ID
    var bank_nick: String? = null,  //银行卡后四位
    var nick: String? = null,   //交易名称
    var id: String? = null, //流水ID
    var note: String? = null, //提现失败后的说明
    var balance_log_no: String? = null,//流水号
    var date: String? = null
) : Serializable
