/*
 * Nests the recharge tiers as result, then list, then one ListBean per tier with amount, currency
 * and hot or recommended flags. Every value is a string with only a getter, so callers null-check
 * result and list and parse amount before use.
 */
package com.model.mine;

import java.util.List;

/**
 * 蜂蜜币充值档位
 */
public class BeeleeMoneyListModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /** 档位列表 */
    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** 一个充值档位 */
        public static class ListBean {
            private String id;
            private String amount;
            private String feelee_currency;
            /**
             * Stored as strings rather than booleans, so the caller decides which text counts as
             * set.
             */
            private String is_hot;
            private String is_recommend;

            public String getId() {
                return id;
            }

            public String getAmount() {
                return amount;
            }

            public String getFeelee_currency() {
                return feelee_currency;
            }

            public String getIs_hot() {
                return is_hot;
            }

            public String getIs_recommend() {
                return is_recommend;
            }
        }
    }
}
