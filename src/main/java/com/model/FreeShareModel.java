/*
 * Response with a status and a result that holds this month's and last month's money plus a list
 * of share records. The private fields have no setters, so a reflective parser such as Gson fills
 * them. isSelect is public and has no getter, so screens read and write it directly.
 */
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
        /**
         * Both month totals are kept as strings, so they must be parsed before any arithmetic.
         */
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
            private String title;
            private String img;
            private String created;
            private String chick_num;
            private String buy_num;
            private String sell_price;
            private String goods_total_money;
            private String promotion_number;
            /**
             * Defaults to false. A parser such as Gson would set it only if the JSON carried an
             * isSelect key.
             */
            public boolean isSelect; // 列表里是否选中

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getCreated() {
                return created;
            }

            public String getChick_num() {
                return chick_num;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getGoods_total_money() {
                return goods_total_money;
            }

            public String getPromotion_number() {
                return promotion_number;
            }
        }
    }
}
