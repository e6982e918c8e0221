/*
 * Carries one public flag string, readable directly or through its accessors, and prints it
 * through toString.
 */
package com.model.goods;

/**
 * 重置 密码
 */
public class NewResetPassWordEntity {
    public String invitation_code_status ; // 是否有权限设置邀请码  '1', 可以设置 ; '0',不可修改。

    public String getInvitation_code_status() {
        return invitation_code_status;
    }

    public void setInvitation_code_status(String invitation_code_status) {
        this.invitation_code_status = invitation_code_status;
    }

    @Override
    public String toString() {
        // A null flag prints as 'null' inside quotes, so the log cannot tell null apart from the
        // text null.
        return "NewResetPassWordEntity{" +
                "invitation_code_status='" + invitation_code_status + '\'' +
                '}';
    }
}
