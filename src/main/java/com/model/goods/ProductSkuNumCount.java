/*
 * Holds a SKU count as text, which callers must parse before any arithmetic.
 */
package com.model.goods;

/**
 * 商品 SKU 个数
 */
public class ProductSkuNumCount {
    private String skuNum;

    public String getSkuNum() {
        return skuNum;
    }
}
