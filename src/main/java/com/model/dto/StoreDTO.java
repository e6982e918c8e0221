/*
 * Wraps store details, a name and a logo path, in a nested bean; getStore() returns null if the
 * bean was never filled, so check it before reading either value.
 */
package com.model.dto;

/**
 * 店铺
 */
public class StoreDTO {
    private StoreBean store;

    public StoreBean getStore() {
        return store;
    }

    /** 店铺资料 */
    public static class StoreBean {
        private String name;
        private String logopath;

        public String getName() {
            return name;
        }

        public String getLogopath() {
            return logopath;
        }
    }
}
