package com.event;

/**
 * 交易订单已删除或关闭; 交易管理's tabs drop the row of that order where it was the one last opened.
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
