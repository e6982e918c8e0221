package com.event;

/**
 * 交易订单已删除或关闭; subscribers reload their order lists.
 */
public class TradeManageOrderDeleteEvent {
    private final String type;
    private final String orderStatus;
    private final String orderNo;

    public TradeManageOrderDeleteEvent(String type, String orderStatus, String orderNo) {
        this.type = type;
        this.orderStatus = orderStatus;
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
