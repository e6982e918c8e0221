/*
 * Holds two activity text strings with getters and setters, plus a toString that prints both in
 * single quotes and shows null for unset values.
 */
package com.model;

public class StoreActivityTextEntity {
    private String storeact_1;
    private String storeact_2;

    public String getStoreact_1() {
        return storeact_1;
    }

    public void setStoreact_1(String storeact_1) {
        this.storeact_1 = storeact_1;
    }

    public String getStoreact_2() {
        return storeact_2;
    }

    public void setStoreact_2(String storeact_2) {
        this.storeact_2 = storeact_2;
    }

    @Override
    public String toString() {
        return "StoreActivityTextEntity{" +
                "storeact_1='" + storeact_1 + '\'' +
                ", storeact_2='" + storeact_2 + '\'' +
                '}';
    }
}
