/*
 * Wrapper whose one field is the StoreInfoBean; getStore_info returns null when it is absent.
 */
package com.model.shop;

/**
 * 云店信息
 */
public class StoreMessageEntity {
    private StoreInfoBean store_info;

    public StoreInfoBean getStore_info() {
        return store_info;
    }
}
