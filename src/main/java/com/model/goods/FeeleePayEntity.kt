/*
 * Serializable payment data whose flag, quantity and amount are all nullable Strings, null by
 * default, so callers must parse them.
 */
package com.model.goods

import java.io.Serializable

data class FeeleePayEntity(
        var fb_is_open :String? = null, // 是否开启飞里金支付入口
        var can_use_fbnum:String? = null, // 商品可用飞里金数量（飞里金抵扣的数量）
        var can_use_money:String? = null // 飞里金抵扣的金额
) : Serializable
