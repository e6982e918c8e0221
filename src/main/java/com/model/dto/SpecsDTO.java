/*
 * Describes one product specification by SKU id, SKU number, name and product id, all read-only
 * strings; it is Serializable, so it can be passed whole through Java serialization.
 */
package com.model.dto;

import java.io.Serializable;

/**
 * 商品规格
 */
public class SpecsDTO implements Serializable {
    private String sku_id;
    private String sku_no;
    private String spec_name;
    private String product_id;

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_no() {
        return sku_no;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getProduct_id() {
        return product_id;
    }
}
