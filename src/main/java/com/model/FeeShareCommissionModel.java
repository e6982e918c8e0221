/*
 * Models a response that holds a status, a message and a feelee_goods payload, which in turn holds
 * the two goods lists order_list and more_list. Readers reach items by calling getFeelee_goods()
 * and then getOrder_list() or getMore_list(). The two item classes share field names but differ in
 * type: commission and ratio are String in OrderListBean and int in MoreListBean, so code that
 * reads both lists must convert one side. Nothing here validates or computes anything.
 */
package com.model;

import java.util.List;

public class FeeShareCommissionModel {

    /**
     * Null until setFeelee_goods is called, so a chain such as getFeelee_goods().getOrder_list()
     * needs a null check at each step.
     */
    private FeeleeGoodsBean feelee_goods;
    /**
     * status and msg are kept as plain text, and nothing in this class interprets them.
     */
    private String status;
    private String msg;

    public FeeleeGoodsBean getFeelee_goods() {
        return feelee_goods;
    }

    public void setFeelee_goods(FeeleeGoodsBean feelee_goods) {
        this.feelee_goods = feelee_goods;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so instances can be created on their own without an outer
     * FeeShareCommissionModel.
     */
    public static class FeeleeGoodsBean {
        /**
         * Both lists are stored as the exact references passed to the setters, and the getters
         * return those same lists, so changes made through a getter reach this object.
         */
        private List<OrderListBean> order_list;
        private List<MoreListBean> more_list;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public List<MoreListBean> getMore_list() {
            return more_list;
        }

        public void setMore_list(List<MoreListBean> more_list) {
            this.more_list = more_list;
        }

        /**
         * One entry of order_list. It has the same fields as MoreListBean, but commission and
         * ratio are strings here.
         */
        public static class OrderListBean {
            private String sku_id;
            private String title;
            private String img;
            private String sell_price;
            /**
             * search_name, deductible_currency, restriction, sell_nums and spec_name are declared
             * Object. Their runtime type is not fixed here, so readers must check it, for example
             * with instanceof, before casting.
             */
            private Object search_name;
            private Object deductible_currency;
            private Object restriction;
            private Object sell_nums;
            private String yuding;
            private Object spec_name;
            /**
             * xg and bee_pid are primitive ints, so an unset value reads as 0 rather than null.
             */
            private int xg;
            private int bee_pid;
            /**
             * commission and ratio are text here, so parse them before doing arithmetic.
             * Integer.parseInt, for example, throws NumberFormatException on non-numeric text.
             */
            private String commission;
            private String ratio;
            /**
             * Null until setSeascapes is called.
             */
            private List<String> seascapes;

            /**
             * Returns the raw Object, so cast it only after checking its type.
             */
            public Object getSearch_name() {
                return search_name;
            }

            public void setSearch_name(Object search_name) {
                this.search_name = search_name;
            }

            public Object getDeductible_currency() {
                return deductible_currency;
            }

            public void setDeductible_currency(Object deductible_currency) {
                this.deductible_currency = deductible_currency;
            }

            public String getSku_id() {
                return sku_id;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getSell_price() {
                return sell_price;
            }

            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }

            public Object getRestriction() {
                return restriction;
            }

            public void setRestriction(Object restriction) {
                this.restriction = restriction;
            }

            public Object getSell_nums() {
                return sell_nums;
            }

            public void setSell_nums(Object sell_nums) {
                this.sell_nums = sell_nums;
            }

            public String getYuding() {
                return yuding;
            }

            public void setYuding(String yuding) {
                this.yuding = yuding;
            }

            public Object getSpec_name() {
                return spec_name;
            }

            public void setSpec_name(Object spec_name) {
                this.spec_name = spec_name;
            }

            public int getXg() {
                return xg;
            }

            public void setXg(int xg) {
                this.xg = xg;
            }

            public int getBee_pid() {
                return bee_pid;
            }

            public void setBee_pid(int bee_pid) {
                this.bee_pid = bee_pid;
            }

            /**
             * Returns text, unlike MoreListBean.getCommission, which returns an int.
             */
            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public List<String> getSeascapes() {
                return seascapes;
            }

            public void setSeascapes(List<String> seascapes) {
                this.seascapes = seascapes;
            }
        }

        /**
         * One entry of more_list. It matches OrderListBean field for field except commission and
         * ratio.
         */
        public static class MoreListBean {
            private String sku_id;
            private String title;
            private String img;
            private String sell_price;
            private Object search_name;
            private Object deductible_currency;
            private Object restriction;
            private Object sell_nums;
            private String yuding;
            private Object spec_name;
            private int xg;
            private int bee_pid;
            /**
             * Declared int here, so the default 0 of an unset field cannot be told apart from an
             * explicit zero.
             */
            private int commission;
            private int ratio;
            private List<String> seascapes;

            public Object getSearch_name() {
                return search_name;
            }

            public void setSearch_name(Object search_name) {
                this.search_name = search_name;
            }

            public Object getDeductible_currency() {
                return deductible_currency;
            }

            public void setDeductible_currency(Object deductible_currency) {
                this.deductible_currency = deductible_currency;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public Object getRestriction() {
                return restriction;
            }

            public void setRestriction(Object restriction) {
                this.restriction = restriction;
            }

            public Object getSell_nums() {
                return sell_nums;
            }

            public void setSell_nums(Object sell_nums) {
                this.sell_nums = sell_nums;
            }

            public String getSku_id() {
                return sku_id;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public String getYuding() {
                return yuding;
            }

            public void setYuding(String yuding) {
                this.yuding = yuding;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSell_price() {
                return sell_price;
            }

            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }

            public Object getSpec_name() {
                return spec_name;
            }

            public void setSpec_name(Object spec_name) {
                this.spec_name = spec_name;
            }

            public int getXg() {
                return xg;
            }

            public void setXg(int xg) {
                this.xg = xg;
            }

            public int getBee_pid() {
                return bee_pid;
            }

            public void setBee_pid(int bee_pid) {
                this.bee_pid = bee_pid;
            }

            /**
             * Returns an int. When merging with OrderListBean, whose ratio is a String, convert
             * one side, for example with String.valueOf(ratio).
             */
            public int getRatio() {
                return ratio;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }

            public int getCommission() {
                return commission;
            }

            public void setCommission(int commission) {
                this.commission = commission;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<String> getSeascapes() {
                return seascapes;
            }

            public void setSeascapes(List<String> seascapes) {
                this.seascapes = seascapes;
            }
        }
    }
}
