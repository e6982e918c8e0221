/*
 * Carries the product details needed to share or open a product: SKU number and id, store id,
 * image, title and content text, an optional activity id and type, and a product id. It can be
 * built empty, with the six core values, or with those plus the activity pair.
 */
package com.model.goods;

/**
 * 商品分享/跳转详情时传递的商品信息（以 JSON 在页面间传递）
 */
public class ShareDTO {
    private String skuNo;
    private String skuId;
    private String storeId;
    private String img;
    private String titleStr;
    private String contentStr;
    private String activity_id;
    private String activity_type;
    private String productId;

    /**
     * Leaves every field null.
     */
    public ShareDTO() {
    }

    public ShareDTO(String skuNo, String skuId, String storeId, String img, String titleStr, String contentStr) {
        this.skuNo = skuNo;
        this.skuId = skuId;
        this.storeId = storeId;
        this.img = img;
        this.titleStr = titleStr;
        this.contentStr = contentStr;
    }

    /**
     * Passes the six shared values to the shorter constructor first, then adds the activity pair,
     * so both constructors fill the core fields the same way.
     */
    public ShareDTO(String skuNo, String skuId, String storeId, String img, String titleStr, String contentStr,
                    String activity_id, String activity_type) {
        this(skuNo, skuId, storeId, img, titleStr, contentStr);
        this.activity_id = activity_id;
        this.activity_type = activity_type;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getContentStr() {
        return contentStr;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_type() {
        return activity_type;
    }

    /**
     * No constructor sets productId; only setProductId fills it, so it stays null unless set.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
