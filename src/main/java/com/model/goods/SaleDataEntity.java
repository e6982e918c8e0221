/*
 * Summarises sales: an init type, profit, five amount groups, counts by order state and kind, and
 * the list of orders with their goods. Data nests from the summary to OrderBean to GoodsBean;
 * every field is read through getters only and numbers are kept as strings. Each amount group is
 * an AmountBean whose text form is its total, so it can be placed straight into a string.
 */
package com.model.goods;

import java.util.List;

/**
 * 销售数据: 各项金额、订单数和订单列表
 */
public class SaleDataEntity {
    private String init_type;
    private String profit;
    /**
     * Each of these five may be null if its group is absent, so check it before calling getTotal()
     * or toString() on it.
     */
    private AmountBean arrived_amount;
    private AmountBean wait_arrived_amount;
    private AmountBean sell_amount;
    private AmountBean cancel_amount;
    private AmountBean cost_amount;
    /**
     * Counts are text, for example "12"; parse them before summing and handle null, since no
     * conversion happens here.
     */
    private String total_number;
    private String total_retial_number;
    private String total_pifa_number;
    private String wait_received_num;
    private String wait_send_num;
    private String wait_pay_num;
    private String complete_number;
    private String cancel_number;
    private List<OrderBean> order;

    public String getInit_type() {
        return init_type;
    }

    public String getProfit() {
        return profit;
    }

    public AmountBean getArrived_amount() {
        return arrived_amount;
    }

    public AmountBean getWait_arrived_amount() {
        return wait_arrived_amount;
    }

    public AmountBean getSell_amount() {
        return sell_amount;
    }

    public AmountBean getCancel_amount() {
        return cancel_amount;
    }

    public AmountBean getCost_amount() {
        return cost_amount;
    }

    public String getTotal_number() {
        return total_number;
    }

    public String getTotal_retial_number() {
        return total_retial_number;
    }

    public String getTotal_pifa_number() {
        return total_pifa_number;
    }

    public String getWait_received_num() {
        return wait_received_num;
    }

    public String getWait_send_num() {
        return wait_send_num;
    }

    public String getWait_pay_num() {
        return wait_pay_num;
    }

    public String getComplete_number() {
        return complete_number;
    }

    public String getCancel_number() {
        return cancel_number;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    /** 金额: 合计，其中蜂仓部分和代发部分 */
    public static class AmountBean {
        /**
         * total is not computed from the other two parts; all three are held as separate strings.
         */
        private String total;
        private String fengcang;
        private String cost_amount_dcdx;

            /**
             * Returns total as is, so printing an AmountBean shows only the total and not the
             * other two parts; if total is null, this method returns null.
             */
            @Override
            public String toString() {
                return total;
            }

        public String getTotal() {
            return total;
        }

        public String getFengcang() {
            return fengcang;
        }

        public String getCost_amount_dcdx() {
            return cost_amount_dcdx;
        }
    }

    /** 销售订单 */
    public static class OrderBean {
        private String order_no;
        private String status;
        private String create_time;
        private String real_amount;
        /**
         * Order-level profit, separate from the summary's own profit field; neither is computed
         * from the other here.
         */
        private String profit;
        private String nick;
        private String head_pic;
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

        public String getReal_amount() {
            return real_amount;
        }

        public String getProfit() {
            return profit;
        }

        public String getNick() {
            return nick;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /** 订单商品 */
        public static class GoodsBean {
            private String img;
            private String title;
            private String spec_name;
            /**
             * cost_price and real_price are both text, so a per-item margin needs parsing: a real
             * price of "15.00" and a cost of "10.00" give 5.00 per unit, which is then multiplied
             * by goods_nums for the line.
             */
            private String cost_price;
            private String real_price;
            private String goods_nums;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public String getCost_price() {
                return cost_price;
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
