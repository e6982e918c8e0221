/*
 * Pairs a serial number with the text to share, both read-only strings.
 */
package com.model;

/**
 * 软文分享内容
 */
public class ShareContentModel {
    private String serial_number;
    private String content;

    public String getSerial_number() {
        return serial_number;
    }

    public String getContent() {
        return content;
    }
}
