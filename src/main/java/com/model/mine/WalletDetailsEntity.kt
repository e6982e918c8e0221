package com.model.mine

import java.io.Serializable

/**
 *
 * 交易类型 0余额 10支出（afp支出、提现、广告缴费、红包） 20 收入（充值（自定义金额）、收益、分享赚积分、退款、红包） 30 处理中（处理中提现） 40扣币(转账）
 * 账户类型 0 现金账户 1 积分账户 2安泰币
 * 1 注册奖励 2-补多扣少 3 平台划转 4 系统赠送
 * 5 体验账号自动赠送现金	6 签到奖励 7 提成收益的积分
 * 8 产品注册提成 9 分享文章提成 10 用户提现失败退回
 * 11 体验账号过期扣除现金	12 转账 13 服务费
 * 14 兑换失败退回 15 分享转发 16 每日分红
 * 17 充值  18 提现 19 转账收入
 * 20 红包收入 21 红包支出 22 好友入群奖励 23用户提现审核被拒
 */
data class WalletDetailsEntity(
    var total_page: Int = 0,    //总页数
    var current_page: Int = 0,  //当前页
    var authStatus: Int = 0,  //实名认证状态 0 未实名认证 1已实名
    var list: MutableList<WalletDetailsListEntity>? = null
) : Serializable
