/*
 * Order detail response: a status plus one order, which holds receiver, address, time, payment,
 * invoice and amount strings and a list of goods lines with quantities, prices and commission. All
 * fields are private and have no setters, so a reflective parser such as Gson fills them, and any
 * unset field reads as null.
 */
package com.model;

import java.util.List;

/**
 * FM 订单详情: status "0" 成功
 */
public class OrderDetailsModel {
    /**
     * This top-level status is separate from OrderBean.status, which belongs to the order itself.
     */
    private String status;
    private OrderBean order;

    public String getStatus() {
        return status;
    }

    public OrderBean getOrder() {
        return order;
    }

    /** 订单 */
    public static class OrderBean {
        private String order_no;
        /**
         * Separate from both order_status_word and the response status above.
         */
        private String status;
        private String order_status_word;
        private String accept_name;
        private String phone_mobile;
        /**
         * The address is split across four fields, province, city, county and addr, and nothing in
         * this class combines them.
         */
        private String province;
        private String city;
        private String county;
        private String addr;
        private String user_remark;
        private String create_time;
        private String deliver_time;
        private String payment_word;
        /**
         * is_invoice is a string rather than a boolean, so its values are compared as text.
         */
        private String is_invoice;
        private String invoice_title;
        /**
         * Amounts and counts such as order_amount, goods_nums and real_price are strings, so they
         * must be parsed before any arithmetic.
         */
        private String order_amount;
        /**
         * sku is a single string on the order, apart from the sku_id value on each goods line.
         */
        private String sku;
        private List<GoodsBean> goods;

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
        }

        public String getOrder_status_word() {
            return order_status_word;
        }

        public String getAccept_name() {
            return accept_name;
        }

        public String getPhone_mobile() {
            return phone_mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getAddr() {
            return addr;
        }

        public String getUser_remark() {
            return user_remark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDeliver_time() {
            return deliver_time;
        }

        public String getPayment_word() {
            return payment_word;
        }

        public String getIs_invoice() {
            return is_invoice;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getSku() {
            return sku;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /** 订单商品 */
        public static class GoodsBean {
            private String sku_id;
            private String name;
            /**
             * spec_name is the only list of plain strings in the model, and it may be null like
             * the other fields.
             */
            private List<String> spec_name;
            private String goods_nums;
            private String real_price;
            private String commission;
            private String ratio;
            /**
             * is_share is also a string, not a boolean.
             */
            private String is_share;

            public String getSku_id() {
                return sku_id;
            }

            public String getName() {
                return name;
            }

            public List<String> getSpec_name() {
                return spec_name;
            }

            public String getGoods_nums() {
                return goods_nums;
            }

            public String getReal_price() {
                return real_price;
            }

            public String getCommission() {
                return commission;
            }

            public String getRatio() {
                return ratio;
            }

            public String getIs_share() {
                return is_share;
            }
        }
    }
}
