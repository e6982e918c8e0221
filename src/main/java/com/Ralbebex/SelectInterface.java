/*
 * Declares a callback that receives a selected ProductInfo.
 */
package com.Ralbebex;

import com.model.goods.ProductInfo;

public interface SelectInterface {
    void setOnItemselectionpro(ProductInfo info);
}
