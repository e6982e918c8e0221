/*
 * Plain holder for customer-service contact details and a URL, with public fields plus matching
 * getters and setters that read and write them directly.
 */
package com.model;

public class CustomerServiceEntity {
    /**
     * The fields are public, so code can set them without the setters, and the accessors add no
     * checks or conversion.
     */
    public String sever_qq_number;
    public String sever_phone_number;
    public String sever_time;
    public String url;

    public String getSever_qq_number() {
        return sever_qq_number;
    }

    public void setSever_qq_number(String sever_qq_number) {
        this.sever_qq_number = sever_qq_number;
    }

    public String getSever_phone_number() {
        return sever_phone_number;
    }

    public void setSever_phone_number(String sever_phone_number) {
        this.sever_phone_number = sever_phone_number;
    }

    public String getSever_time() {
        return sever_time;
    }

    public void setSever_time(String sever_time) {
        this.sever_time = sever_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
