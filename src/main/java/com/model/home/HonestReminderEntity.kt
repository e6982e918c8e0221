package com.model.home

/**
 * 菩提老实提醒
 */
data class HonestReminderEntity(
    var title: TitleEntity? = null,
    var is_renew: String? = null, //1 续期 2 充值  3赠送  4活动赠送
    var is_check: String? = null //1 小黑屋 2 冻结 3 余额不足
    ) {

    /**
     * Plain nested class, not a data class, so equality is by reference.
     */
    class TitleEntity(
        var amount: String? = null,
        var title_renew: String? = null,
        var title_renews: String? = null,
        var warm_prompt: String? = null
    )
}
