/*
 * Holds a single read-only message text for a gift notice.
 */
package com.model.goods;

/**
 * 库存不足的赠品提示
 */
public class GiftTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
