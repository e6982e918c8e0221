/*
 * Describes one item to buy: a sku id, a store id and a quantity, with an optional sku code, free
 * text and activity id and type. Four constructors cover the combinations, and any field a
 * constructor does not take stays null. softText is public while the rest are private, so it can
 * also be written directly.
 */
package com.model.order;

public class BuyApiDTO {
    private String skuId;
    private String SkuNo;//商品编码
    private String storeId;
    public String softText;
    /**
     * Stored as given; no constructor or setter checks that the quantity is positive.
     */
    private int number;
    private String activity_id;
    private String activity_type;

    /**
     * SkuNo, softText and both activity fields stay null here.
     */
    public BuyApiDTO(String skuId, String storeId, int number) {
        this.skuId = skuId;
        this.storeId = storeId;
        this.number = number;
    }

    /**
     * Fills the activity pair as well; SkuNo and softText stay null.
     */
    public BuyApiDTO(String skuId, String storeId, int number, String activity_id, String activity_type) {
        this.skuId = skuId;
        this.storeId = storeId;
        this.number = number;
        this.activity_id = activity_id;
        this.activity_type = activity_type;
    }

    public BuyApiDTO(String skuId, String skuNo, String storeId, String softText, int number) {
        this.skuId = skuId;
        // No this. is needed because the field SkuNo differs in case from the parameter skuNo.
        SkuNo = skuNo;
        this.storeId = storeId;
        this.softText = softText;
        this.number = number;
    }

    /**
     * The only constructor that sets all seven fields.
     */
    public BuyApiDTO(String skuId, String skuNo, String storeId, String softText, int number, String activity_id, String activity_type) {
        this.skuId = skuId;
        SkuNo = skuNo;
        this.storeId = storeId;
        this.softText = softText;
        this.number = number;
        this.activity_id = activity_id;
        this.activity_type = activity_type;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuNo() {
        return SkuNo;
    }

    public void setSkuNo(String skuNo) {
        SkuNo = skuNo;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSoftText() {
        return softText;
    }

    public void setSoftText(String softText) {
        this.softText = softText;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    @Override
    public String toString() {
        // Prints every field, showing unset strings as 'null' inside their quotes.
        return "BuyApiDTO{" +
                "skuId='" + skuId + '\'' +
                ", SkuNo='" + SkuNo + '\'' +
                ", storeId='" + storeId + '\'' +
                ", softText='" + softText + '\'' +
                ", number=" + number +
                ", activity_id='" + activity_id + '\'' +
                ", activity_type='" + activity_type + '\'' +
                '}';
    }
}
