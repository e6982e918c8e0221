/*
 * One selectable store version with an id, a name and a price, all strings.
 */
package com.model.shop;

/**
 * 云店版本（开通/续费/升级可选的版本）
 */
public class StoreVlistEntity {
    private String id;
    private String name;
    private String price;
    /**
     * Kept as a string, not a boolean, so callers compare its text.
     */
    private String recommended;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRecommended() {
        return recommended;
    }
}
