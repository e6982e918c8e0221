/*
 * Wraps a list of wallet ledger entries, each a read-only bean whose values, including amounts and
 * times, are all strings. The wrapper's list is null until filled from outside, and its getter
 * returns that same list rather than a copy.
 */
package com.model;

import java.util.List;

/**
 * 钱包明细
 */
public class WalletDetailsModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** 一条资金流水 */
    public static class ListBean {
        private String type;
        private String type_name;
        private String time;
        /**
         * amount and amount_log are separate text fields and nothing here converts them, so any
         * arithmetic needs the caller to parse them and handle null.
         */
        private String amount;
        private String amount_log;
        private String capital_flows;
        private String balance_log_no;
        private String order_no;
        private String bank_id;
        private String bank_nick;
        private String nick;

        public String getType() {
            return type;
        }

        public String getType_name() {
            return type_name;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmount_log() {
            return amount_log;
        }

        public String getCapital_flows() {
            return capital_flows;
        }

        public String getBalance_log_no() {
            return balance_log_no;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getBank_id() {
            return bank_id;
        }

        public String getBank_nick() {
            return bank_nick;
        }

        public String getNick() {
            return nick;
        }
    }
}
