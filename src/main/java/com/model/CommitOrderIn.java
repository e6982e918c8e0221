/*
 * Bundles an order header with its goods lines for an order submission. The constructor stores
 * both references as given, so later changes to the passed list show up here.
 */
package com.model;

import java.util.List;

public class CommitOrderIn {
    private CommitOrderOrderEntity order;
    private List<CommitOrderGoodsEntity> goods;

    public CommitOrderOrderEntity getOrder() {
        return order;
    }

    public void setOrder(CommitOrderOrderEntity order) {
        this.order = order;
    }

    public List<CommitOrderGoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<CommitOrderGoodsEntity> goods) {
        this.goods = goods;
    }

    public CommitOrderIn(CommitOrderOrderEntity order, List<CommitOrderGoodsEntity> goods) {
        this.order = order;
        this.goods = goods;
    }

    /**
     * The list prints through List.toString, which calls toString on each goods entry.
     */
    @Override
    public String toString() {
        return "CommitOrderIn{" +
                "order=" + order +
                ", goods=" + goods +
                '}';
    }
}
