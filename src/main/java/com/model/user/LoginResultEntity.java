/*
 * Carries a login response code and an invitation code status as strings. The fields are public,
 * so direct field access and the getters and setters read and write the same values.
 */
package com.model.user;

public class LoginResultEntity {
    public String code;
    public String invitation_code_status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInvitation_code_status() {
        return invitation_code_status;
    }

    public void setInvitation_code_status(String invitation_code_status) {
        this.invitation_code_status = invitation_code_status;
    }

    @Override
    public String toString() {
        return "LoginResultEntity{" +
                "code='" + code + '\'' +
                ", invitation_code_status='" + invitation_code_status + '\'' +
                '}';
    }
}
