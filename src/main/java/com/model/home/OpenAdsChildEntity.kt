package com.model.home

import java.io.Serializable

/**
 * Uses the same plate_type and activity_type codes as MessageSkipEntity; activity_type includes
 * letters, so keep it a string.
 */
data class OpenAdsChildEntity(
    var itemid: String? = null,
    var sno: String? = null,//商品code
    var id: String? = null,
    var title: String? = null,
    var content: String? = null, //广告图地址
    var plate_type: String? = null,// 板块类型 ,1发现 2进口零食 3酒水饮料 4代金券 5电影票 6火车票 7话费充值 8会员特权 9每日打卡
    var activity_type: String? = null,// 活动类型 ,1获客宝 2微商城 3超值购 4大转盘5,自由拼团 6,新人有礼 7,抵券吧 8,免费抽奖 9,独家赚 A,走路赚 B,果园 C,赢话费 D,天降好礼 E,中奖广告 F,丰收 G,掌上书城 H,抽奖转盘1 I,抽奖转盘2 J,王者帝国 K,协议链接
    var activity_id: String? = null,
    var url: String? = null,
    var store_id: String? = null //门店id
) : Serializable
