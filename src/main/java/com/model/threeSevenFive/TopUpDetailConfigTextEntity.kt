package com.model.threeSevenFive

import java.io.Serializable

/**
 * ratio is a Double here, unlike the String in PaymentBankMsgEntity, and is 0.0 when absent.
 */
data class TopUpDetailConfigTextEntity(
    var remind_status: Int = 0, //	提示 0关闭用户备注提示语 1开启用户备注提示语
    var remind_content: String? = null, //	用户备注提示语
    var reward_type: Int = 0, //	奖励类型 1固定奖励 2比例奖励
    var ratio: Double = 0.0, //	奖励比例/金额
) : Serializable
