/*
 * Response shape with a status and a list of days, each pairing a date with its commission and
 * order-number entries. There are no setters or constructors, so a reflective parser such as Gson
 * must fill the private fields, and any key missing from the response reads as null.
 */
package com.model;

import java.util.List;

/**
 * 收益明细（按日期分组）: status "0" 成功
 */
public class FeeShareDetailModel {
    private String status;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /** 一天的收益 */
    public static class ResultBean {
        private String date;
        private List<InfoBean> info;

        public String getDate() {
            return date;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /** 一条收益 */
        public static class InfoBean {
            private String commission;
            private String order_num;

            public String getCommission() {
                return commission;
            }

            public String getOrder_num() {
                return order_num;
            }
        }
    }
}
