/*
 * Describes one withdrawal record: account holder, account, timestamps, type, flow direction,
 * amounts, status and a note. All ten fields are strings with getters only, so times and amounts
 * arrive as text and must be parsed before comparison or arithmetic.
 */
package com.model.mine;

/**
 * 提现详情
 */
public class WithdrawDetailEntity {
    private String nick;
    private String account_id;
    private String time;
    private String type_name;
    private String last_time;
    private String capital_flows;
    /**
     * amount and amount_log are separate fields, and nothing here relates one to the other.
     */
    private String amount;
    private String amount_log;
    private String status;
    private String note;

    public String getNick() {
        return nick;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getTime() {
        return time;
    }

    public String getType_name() {
        return type_name;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getCapital_flows() {
        return capital_flows;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_log() {
        return amount_log;
    }

    public String getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }
}
