/*
 * Holds one page of order history as read-only data: a status code, the orders and a paging
 * footer. Data nests from the model to ResultBean to GoodsBean, and none of the three classes has
 * a setter.
 */
package com.model;

import java.util.List;

/**
 * FM 订单列表: status "0" 成功
 */
public class OrderHistoryModel {
    private String status;
    /**
     * Null until filled from outside, so check it before iterating; the getter returns this same
     * list, not a copy.
     */
    private List<ResultBean> result;
    private FootBean foot;

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public FootBean getFoot() {
        return foot;
    }

    /** 分页: 总页数和下一页 */
    public static class FootBean {
        /**
         * Both ints default to 0 when never set, so a zero here cannot be told apart from a
         * missing value.
         */
        private int TotalPages;
        private int Next;

        public int getTotalPages() {
            return TotalPages;
        }

        public int getNext() {
            return Next;
        }
    }

    /** 订单 */
    public static class ResultBean {
        private String order_no;
        private String status;
        private String create_time;
        private String order_status_word;
        /**
         * Amounts and quantities are strings, for example "12.50", so callers must parse them and
         * handle null themselves.
         */
        private String real_amount;
        private String shipment;
        private List<GoodsBean> goods;

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_status_word() {
            return order_status_word;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public String getShipment() {
            return shipment;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /** 订单商品 */
        public static class GoodsBean {
            private String img;
            private String title;
            private String real_price;
            private String goods_nums;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getReal_price() {
                return real_price;
            }

            public String getGoods_nums() {
                return goods_nums;
            }
        }
    }
}
