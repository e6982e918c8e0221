package com.model.mine;

/**
 * 提现规则和手续费
 */
public class WithdrawRuleOrFeeEntity {
}
