/*
 * Pairs a store's StoreInfoEntity with a defaults_supplier string.
 */
package com.model.mine;

import com.model.shop.StoreInfoEntity;

public class CloudShopInfo {
    /**
     * Both fields are public and also have getters and setters, so they can be changed directly
     * without going through the setters.
     */
    public StoreInfoEntity store_info;
    public String defaults_supplier;

    public StoreInfoEntity getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfoEntity store_info) {
        this.store_info = store_info;
    }

    public String getDefaults_supplier() {
        return defaults_supplier;
    }

    public void setDefaults_supplier(String defaults_supplier) {
        this.defaults_supplier = defaults_supplier;
    }
}
