package com.model.home

import java.io.Serializable

/**
 * Every field defaults to null. Codes stay strings because activity_type runs past 9 into letters
 * A to K, so parsing them as numbers would fail.
 */
data class MessageSkipEntity(
    var ad_type : String?  = null,
    var ad_link_type : String?  = null,// 1站内链接 2站外链接 3app_link
    var itemid : String?  = null,
    var sno : String?  = null,// 商品搜索编号
    var activity_type : String?  = null,// 活动类型 ,1获客宝 2微商城 3超值购 4大转盘5,自由拼团 6,新人有礼 7,抵券吧 8,免费抽奖 9,独家赚 A,走路赚 B,果园 C,赢话费 D,天降好礼 E,中奖广告 F,丰收 G,掌上书城 H,抽奖转盘1 I,抽奖转盘2 J,王者帝国 K,协议链接
    var activity_id : String?  = null,
    var plate_type : String?  = null,// 板块类型 ,1发现 2进口零食 3酒水饮料 4代金券 5电影票 6火车票 7话费充值 8会员特权 9每日打卡
    var rich_text_id : String?  = null,
    var url : String?  = null,
    var id : String?  = null, // 广告编号(为空时, 点击无跳转)
    var order_no : String?  = null, // 订单编号
    var buyerId : String? = null, // 购买人id
    var type : String? = null, // 1 已下单 2 支付完成 3 使用完成 4 退款
    var inventoryType : String? = null  //库存类型 (22超值购)
) : Serializable
