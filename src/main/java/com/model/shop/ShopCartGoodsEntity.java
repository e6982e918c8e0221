/*
 * Wraps one cart store record, and ShopCartdetails keeps a list of these in goods. toString prints
 * the store through its own toString, or null when unset.
 */
package com.model.shop;

public class ShopCartGoodsEntity {
    private ShopCartSotreEntity store;

    public ShopCartSotreEntity getStore() {
        return store;
    }

    public void setStore(ShopCartSotreEntity store) {
        this.store = store;
    }

    @Override
    public String toString() {
        return "ShopCartGoodsEntity{" +
                "store=" + store +
                '}';
    }
}
