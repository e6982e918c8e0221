package com.model.threeSevenFive

import java.io.Serializable

/**
 * reward_type sets how ratio reads: 1 fixed amount, 2 proportion. Here ratio is a String.
 */
data class PaymentBankMsgEntity(
    var user_remind: Int = 0,
    var pay_desc: String? = null, //	描述
    var receivables: PaymentBankMsgRecivablesEntity? = null,
    var remind_status: Int = 0, //	提示 0关闭 1开启
    var remind_content: String? = null, //	提示内容
    var reward_type: Int = 0, //	奖励类型 1固定奖励 2比例奖励
    var ratio: String? = null, //	奖励比例/金额
) : Serializable
