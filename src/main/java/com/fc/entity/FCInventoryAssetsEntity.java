/*
 * Read-only figures for a purchase: the increase, the total and a content text, each null unless
 * it is filled from outside.
 */
package com.fc.entity;

/**
 * 进货成功后的蜂仓资产
 */
public class FCInventoryAssetsEntity {
    private String increaseAssets;
    private String totalAssets;
    private String content;

    public String getIncreaseAssets() {
        return increaseAssets;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public String getContent() {
        return content;
    }
}
