package com.model.mine;

/**
 * 提现实名认证提示
 */
public class WithdrawAuthMsgEntity {
}
