/*
 * Holds one logistics message as three public strings, none checked or converted.
 */
package com.model;

/**
 * 物流消息
 */
public class logisticsMessageInfo {
    public String title;
    public String content;
    public String create_time;
}
