package com.model.goods

// 新版红包界面的新版红包详情
data class NewRedPacktDetailEntity(
    var id: String? = null,// id
    var content: String? = null,// 标题
    var sendStatus: String? = null,// 领取状态 未领取1 已领取2 领取失败3（不在地址内）
    var createTime: String? = null,// 时间
    var clickAble: Boolean = false,// 是否可点击
    var type: String? = null,// 过期1、退回2、已发放3、未过期4
    var money: String? = null,// 金额
    var redEnvelopesNo: String? = null
) {}
