/*
 * Shared string keys that the app uses to pass and look up values.
 */
package com.fc;

public class FCConstant {

    public static final String TYPE="type";
    public static final String INDEX="index";
    public static final String ORDER_NO="orderNo";
    public static final String INVENTORYTYPE="inventoryType";
    /**
     * PRODUCTCODE and PRODUCT_CODE both equal "productCode", and SKUCODE and SKU_CODE both equal
     * "skuCode", so either name addresses the same entry.
     */
    public static final String PRODUCTCODE="productCode";
    public static final String SKUCODE="skuCode";
    /**
     *  客户id
     */
    public static final String CUSTOMER_ID = "customer_id";
    /**
     *  界定位置
     */
    public static final String POSITION ="position";
    /**
     *  开启客户页面的财富之星id号
     */
    public static final String START_ID="star_id";
    /**
     *  产品id
     */
    public static final String PRODUCT_CODE="productCode";
    /**
     *  规格id
     */
    public static final String SKU_CODE="skuCode";
    /**
     *  商品列表bean
     */
    public static final String SEARCH_LIST="search_list";
    /**
     * Same spelling as the `buyerId` field of FCCheckInformationInEntity.
     */
    public static final String BUYER_ID="buyerId";

}
