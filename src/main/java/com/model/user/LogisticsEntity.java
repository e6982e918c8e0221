/*
 * Shipment tracking: an express number and a list of ListBean steps, each a time string and a
 * status string. Both levels are read-only.
 */
package com.model.user;

import java.util.List;

/**
 * 物流轨迹
 */
public class LogisticsEntity {
    private String expressNo;
    private List<ListBean> list;

    public String getExpressNo() {
        return expressNo;
    }

    /**
     * Returns the list itself in the order received, and null when absent.
     */
    public List<ListBean> getList() {
        return list;
    }

    /** 一条物流轨迹 */
    public static class ListBean {
        private String time;
        private String status;

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
