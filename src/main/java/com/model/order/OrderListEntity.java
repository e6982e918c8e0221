/*
 * Models the my-orders list: prompt texts, a balance, and one ListBean per order. Each ListBean
 * holds order fields, a small StoreBean and a GoodsBeanX wrapper whose goods list holds the line
 * items, so reaching a product takes getList(), then getGoods(), then getGoods() again. All values
 * are strings with getters only, so every nested level can be null and each step needs a null
 * check.
 */
package com.model.order;

import java.util.List;

/**
 * 我的订单列表
 */
public class OrderListEntity {
    private String tip_title;
    private String tip_content;
    /**
     * Same three prompt fields as OrderDetail; tips_pop_status is a string, so it is compared as
     * text.
     */
    private String tips_pop_status;
    /**
     * Typed as the BalanceBean nested here, a separate type from OrderDetail.BalanceBean though
     * both hold one balance string.
     */
    private BalanceBean balance;
    private List<ListBean> list;

    public String getTip_title() {
        return tip_title;
    }

    public String getTip_content() {
        return tip_content;
    }

    public String getTips_pop_status() {
        return tips_pop_status;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 余额 */
    public static class BalanceBean {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }

    /** 订单 */
    public static class ListBean {
        private String order_no;
        private String status;
        private String create_time;
        /**
         * Kept as text like create_time, whereas OrderDetail also carries a long over_time.
         */
        private String pay_over_time;
        private String real_amount;
        /**
         * A string flag, so it is compared as text.
         */
        private String is_buy_store;
        private String express;
        private String express_s;
        private String expnumber;
        private StoreBean store;
        /**
         * Not a list itself but a wrapper whose goods field holds the list of GoodsBean items.
         */
        private GoodsBeanX goods;

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_over_time() {
            return pay_over_time;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public String getIs_buy_store() {
            return is_buy_store;
        }

        public String getExpress() {
            return express;
        }

        public String getExpress_s() {
            return express_s;
        }

        public String getExpnumber() {
            return expnumber;
        }

        public StoreBean getStore() {
            return store;
        }

        public GoodsBeanX getGoods() {
            return goods;
        }

        /** 店铺 */
        public static class StoreBean {
            /**
             * Only a name and a logo path, fewer fields than OrderDetail.StoreBean.
             */
            private String name;
            private String logopath;

            public String getName() {
                return name;
            }

            public String getLogopath() {
                return logopath;
            }
        }

        /** 订单商品 */
        public static class GoodsBeanX {
            private List<GoodsBean> goods;

            public List<GoodsBean> getGoods() {
                return goods;
            }

            /** 商品 */
            public static class GoodsBean {
                /**
                 * Uses title for the product name where OrderDetail.GoodsBean uses name; prices
                 * and counts stay strings.
                 */
                private String img;
                private String title;
                private String spec_name;
                private String goods_price;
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

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_nums() {
                    return goods_nums;
                }
            }
        }
    }
}
