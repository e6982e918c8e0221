/*
 * Describes one banner or floor image: what to show (image, title, subtitle, sort), where a tap
 * leads (type, relationId, url, SKU and activity identifiers) and the texts for the target page.
 * It can be built empty or through a twenty-argument constructor, after which only img can be
 * changed; every other field is read through getters.
 */
package com.model.dto;

/**
 * 首页/店铺的 banner 和楼层图片: 图片、跳转类型及跳转参数
 */
public class BannerDTO {
    private String indexFloorId;
    private String type;
    private String relationId;
    private String title;
    private String subtitle;
    private String sort;
    private String img;
    private String path;
    private String isShow;
    private String isShowNumber;
    private String skuCode;
    private String productName;
    private String shortName;
    private String productCode;
    private String store_id;
    private String activityType;
    private String activityId;
    private String skuId;
    private String url;
    private String pageTitle;
    private String pageDescribe;

    /**
     * Leaves every field null.
     */
    public BannerDTO() {
    }

    /**
     * Arguments are assigned strictly by position, and path is not among them, so it stays null
     * after this constructor; with twenty strings in a row, swapping two of them still compiles,
     * so callers must keep the listed order.
     */
    public BannerDTO(String indexFloorId, String type, String relationId, String title, String subtitle, String sort,
                     String img, String isShow, String isShowNumber, String skuCode, String productName,
                     String shortName, String productCode, String store_id, String activityType, String activityId,
                     String skuId, String url, String pageTitle, String pageDescribe) {
        this.indexFloorId = indexFloorId;
        this.type = type;
        this.relationId = relationId;
        this.title = title;
        this.subtitle = subtitle;
        this.sort = sort;
        this.img = img;
        this.isShow = isShow;
        this.isShowNumber = isShowNumber;
        this.skuCode = skuCode;
        this.productName = productName;
        this.shortName = shortName;
        this.productCode = productCode;
        this.store_id = store_id;
        this.activityType = activityType;
        this.activityId = activityId;
        this.skuId = skuId;
        this.url = url;
        this.pageTitle = pageTitle;
        this.pageDescribe = pageDescribe;
    }

    public String getType() {
        return type;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * sort and isShowNumber are strings, so ordering by them compares text unless the caller
     * parses them first; as text, "10" sorts before "9".
     */
    public String getSort() {
        return sort;
    }

    public String getImg() {
        return img;
    }

    /**
     * The only setter here, so the image is the one field that can be replaced after construction.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public String getPath() {
        return path;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getIsShowNumber() {
        return isShowNumber;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getUrl() {
        return url;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageDescribe() {
        return pageDescribe;
    }
}
