/*
 * Describes one flash-sale session by id, type, status code, status label and start time, all
 * strings read through getters; status and statusName are stored independently, so neither is
 * derived from the other.
 */
package com.model.goods;

/**
 * 限时抢购场次
 */
public class BuyLimitTitleList {
    private String id;
    private String type;
    private String status;
    private String statusName;
    private String startTime;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStartTime() {
        return startTime;
    }
}
