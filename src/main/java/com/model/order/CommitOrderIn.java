/*
 * Pairs one order-level entity with a list of goods entities so both travel together when an order
 * is committed.
 */
package com.model.order;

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

    /**
     * Stores the list reference as passed, so later changes the caller makes to that list show
     * through getGoods.
     */
    public CommitOrderIn(CommitOrderOrderEntity order, List<CommitOrderGoodsEntity> goods) {
        this.order = order;
        this.goods = goods;
    }
}
