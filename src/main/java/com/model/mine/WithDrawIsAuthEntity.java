/*
 * Holds the answer to whether a withdrawal needs authentication: a flag, a status string, an
 * amount string, a message entity and an auth-info entity. Two getter and setter pairs,
 * isIsNeedAuth with setIsNeedAuth and isNeedAuth with setNeedAuth, read and write the same
 * isNeedAuth field, so either pair sees changes made through the other.
 */
package com.model.mine;

/**
 * 类的用途:判断提现是否需要认证
 */
public class WithDrawIsAuthEntity {
    /**
     * Primitive boolean, so it reads false until one of its setters runs.
     */
    private boolean isNeedAuth;
    private WithdrawAuthMsgEntity withdraw_auth_msg;
    private String authStatus;
    /**
     * Kept as a String, so it must be parsed before comparing it with a withdrawal amount.
     */
    private String withdraw_auth_amount;


    private WithdrawAuthInfoEntity authInfo;

    public boolean isIsNeedAuth() {
        return isNeedAuth;
    }

    public void setIsNeedAuth(boolean isNeedAuth) {
        this.isNeedAuth = isNeedAuth;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public WithdrawAuthMsgEntity getWithdraw_auth_msg() {
        return withdraw_auth_msg;
    }

    public void setWithdraw_auth_msg(WithdrawAuthMsgEntity withdraw_auth_msg) {
        this.withdraw_auth_msg = withdraw_auth_msg;
    }

    public boolean isNeedAuth() {
        return isNeedAuth;
    }

    public void setNeedAuth(boolean needAuth) {
        isNeedAuth = needAuth;
    }

    public WithdrawAuthInfoEntity getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(WithdrawAuthInfoEntity authInfo) {
        this.authInfo = authInfo;
    }

    public String getWithdraw_auth_amount() {
        return withdraw_auth_amount;
    }

    public void setWithdraw_auth_amount(String withdraw_auth_amount) {
        this.withdraw_auth_amount = withdraw_auth_amount;
    }
}
