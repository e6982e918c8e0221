/*
 * Read-only details of a wholesale order: its number and status, counts and money amounts, two
 * times, the buyer in user_info and the product lines in orderDetailList. salesAmount and
 * salesAmount1 are separate fields, and nothing in the class relates them to each other.
 */
package com.fc.entity;

import java.util.List;

/**
 * 批发订单详情
 */
public class FCOrderDetailSuccessEntity {
    private String orderNo;
    private String orderStatus;
    private String orderStatusName;
    private String buyerId;
    /**
     * All counts and money amounts are strings, so callers must parse them before any arithmetic,
     * and an unset one reads as null.
     */
    private String totalCount;
    private String purchaseTotal;
    private String profitTotal;
    private String salesAmount;
    private String quantitySold;
    private String purchaseAmount;
    private String salesAmount1;
    private String orderTotal;
    private String receivedAmount;
    /**
     * Both times are kept as text, and nothing in the class parses them.
     */
    private String createTime;
    private String payTime;
    private FCUserInfoEntity user_info;
    /**
     * The list is returned as it is held, not copied, and is null when unset.
     */
    private List<OrderDetailSuccessListEntity> orderDetailList;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getPurchaseTotal() {
        return purchaseTotal;
    }

    public String getProfitTotal() {
        return profitTotal;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public String getQuantitySold() {
        return quantitySold;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public String getSalesAmount1() {
        return salesAmount1;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public FCUserInfoEntity getUser_info() {
        return user_info;
    }

    public List<OrderDetailSuccessListEntity> getOrderDetailList() {
        return orderDetailList;
    }
}
