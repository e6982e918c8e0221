package com.model;

import java.util.List;

/**
 * 我的蜂享: status "0" 成功
 */
public class FreeShareModel {
    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /** 本月/上月收益和明细 */
    public static class ResultBean {
        private String current_month_money;
        private String last_month_money;
        private List<InfoBean> info;

        public String getCurrent_month_money() {
            return current_month_money;
        }

        public String getLast_month_money() {
            return last_month_money;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /** 一条蜂享记录 */
        public static class InfoBean {
        }
    }
}
