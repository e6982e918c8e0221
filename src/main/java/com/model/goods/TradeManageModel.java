/*
 * Read-only model of a trade-management order list, nested the way the order data arrives: a list
 * of orders, each with a commission, order details, buyer info and goods lines. There are no
 * setters or constructors, so fields change only by reflection, and until then every getter
 * returns null. All amounts, counts and times are kept as strings and are never interpreted here.
 */
package com.model.goods;

import java.util.List;

/**
 * 交易管理订单列表
 */
public class TradeManageModel {
    /**
     * getList hands out this reference itself, so a missing list reaches callers as null, and
     * edits to the returned list change the model.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** 交易订单 */
    public static class ListBean {
        /**
         * Commission as text; summing or comparing it needs parsing first, and parsing fails on
         * null or non-numeric values.
         */
        private String total_commission;
        private OrderDetailsBean order_details;
        private UserInfoBean user_info;
        /**
         * One order can carry several goods lines, each with its own price and count.
         */
        private List<GoodsInformationBean> goods_information;

        public String getTotal_commission() {
            return total_commission;
        }

        public OrderDetailsBean getOrder_details() {
            return order_details;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public List<GoodsInformationBean> getGoods_information() {
            return goods_information;
        }

        /** 订单信息 */
        public static class OrderDetailsBean {
            private String order_no;
            /**
             * Status, amount and creation time stay raw strings; no status code or date format is
             * decoded here.
             */
            private String order_status;
            private String real_amount;
            private String create_time;

            public String getOrder_no() {
                return order_no;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public String getCreate_time() {
                return create_time;
            }
        }

        /** 买家 */
        public static class UserInfoBean {
            private String nick;
            private String logopath;

            public String getNick() {
                return nick;
            }

            public String getLogopath() {
                return logopath;
            }
        }

        /** 订单商品 */
        public static class GoodsInformationBean {
            private String img;
            private String title;
            private String properties;
            /**
             * Selling price, cost price and count are all text, so any margin or total has to be
             * computed by the caller after parsing.
             */
            private String sell_price;
            private String cost_price;
            private String goods_nums;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getProperties() {
                return properties;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getCost_price() {
                return cost_price;
            }

            public String getGoods_nums() {
                return goods_nums;
            }
        }
    }
}
