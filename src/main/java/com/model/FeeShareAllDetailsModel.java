/*
 * Response holder with a status string and a result whose list holds entries of tid and
 * commission. These private fields have no setters or constructor, so they stay null unless a
 * reflective parser such as Gson fills them.
 */
package com.model;

import java.util.List;

/**
 * 蜂享全部明细: status "0" 成功
 */
public class FeeShareAllDetailsModel {
    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /** 明细 */
    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** 一条明细 */
        public static class ListBean {
            private String tid;
            private String commission;

            public String getTid() {
                return tid;
            }

            public String getCommission() {
                return commission;
            }
        }
    }
}
