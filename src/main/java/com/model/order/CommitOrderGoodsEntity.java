/*
 * Describes one line of an order being placed. Two constructors choose the case: one takes an
 * activity id and type, the other a coupon id list and the coupon's store id. The fields of the
 * case not chosen stay null.
 */
package com.model.order;

import java.util.List;

/**
 * 下单的一件商品: 数量、sku，活动商品带活动 id/类型，其他带所用优惠券
 */
public class CommitOrderGoodsEntity {
    private String number;
    private String sku_id;
    private String activity_id;
    private String activity_type;
    /**
     * coupon_ids and coupon_store_id have no getter and are set only by the second constructor.
     */
    private List<String> coupon_ids;
    private String coupon_store_id;

    public CommitOrderGoodsEntity(String number, String sku_id, String activity_id, String activity_type) {
        this.number = number;
        this.sku_id = sku_id;
        this.activity_id = activity_id;
        this.activity_type = activity_type;
    }

    /**
     * Differs from the first constructor only in its third parameter type, so a literal null there
     * is ambiguous and needs a cast.
     */
    public CommitOrderGoodsEntity(String number, String sku_id, List<String> coupon_ids, String coupon_store_id) {
        this.number = number;
        this.sku_id = sku_id;
        this.coupon_ids = coupon_ids;
        this.coupon_store_id = coupon_store_id;
    }

    public String getNumber() {
        return number;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_type() {
        return activity_type;
    }

}
