/*
 * Holds one item of a home-page data list as plain string fields, plus two derived views built on
 * demand. getBannerDTO packs most fields into a BannerDTO, and getHomeNewsEntity turns title,
 * sort, id and type into a HomeNewsEntity. Each result is cached in a field after its first
 * successful build, so later changes to the source fields do not alter a view that is already
 * built. The two view setters replace the cache directly, and toString prints whatever is cached
 * at that moment.
 */
package com.model.threeSixTwo;

import com.model.dto.BannerDTO;
import com.model.home.HomeNewsEntity;
import com.util.StringUtils;

public class HomeDataListNewEntity {
    //首页属性
    private String id;
    private String indexFloorId;
    private String type;
    private String relationId;
    private String title;
    private String subtitle;
    private String sort;
    private String img;
    private String isShow;
    private String isShowNumber;
    private String skuCode;
    private String skuId;
    private String productName;
    private String shortName;
    private String productCode;
    private String styleType;
    private String url;

    private String beePromotionTitle;//小蜜蜂预计分润标题
    /**
     * Stored as a long, so it reads 0 when never set, while the string fields stay null.
     */
    private long beePromotionTime;//小蜜蜂预计分润时间

    private String activityType;
    private String activityId;
    private String activityPrice;
    private String store_id;

    private String productPrice;
    private String saleNum;

    private String pageTitle;
    private String pageDescribe;

    /**
     * Cache for getBannerDTO; stays null until a getter call finds img non-empty or setBannerDTO
     * stores a value.
     */
    private BannerDTO bannerDTO;

    /**
     * Cache for getHomeNewsEntity; once filled, later edits to title, sort, id or type are not
     * reflected in it.
     */
    private HomeNewsEntity homeNewsEntity;
    public BannerDTO getBannerDTO() {
        // The build runs only while the cache is empty; a stored value, even an outdated one, is
        // returned as it is.
        if (bannerDTO == null) {
            // Without an image no banner is built and nothing is cached, so a later call made
            // after setImg can still build one.
            if (!StringUtils.isNotEmpty(img)) {
                return null;
            }
            // Arguments are positional: indexFloorId comes first and id is not passed, while skuId
            // follows activityId instead of sitting next to skuCode. Reordering them here would
            // silently swap values inside BannerDTO.
            bannerDTO = new BannerDTO(indexFloorId, type, relationId, title, subtitle, sort, img, isShow,
                    isShowNumber, skuCode, productName, shortName, productCode, store_id, activityType, activityId, skuId, url,pageTitle,pageDescribe);
        }

        return bannerDTO;
    }

    /**
     * Each of sort, id and type that StringUtils.isEmpty reports empty becomes 0; otherwise
     * Integer.parseInt runs. For example, sort "3", id "" and type "2" give HomeNewsEntity(title,
     * 3, 0, 2), while a non-numeric value such as "a1" throws NumberFormatException and leaves the
     * cache null.
     */
    public HomeNewsEntity getHomeNewsEntity() {
        if (homeNewsEntity == null) {
            homeNewsEntity = new HomeNewsEntity(title,
                    StringUtils.isEmpty(sort) ? 0 : Integer.parseInt(sort),
                    StringUtils.isEmpty(id) ? 0 : Integer.parseInt(id),
                    StringUtils.isEmpty(type) ? 0 : Integer.parseInt(type));
        }
        return homeNewsEntity;
    }

    /**
     * Replaces the cached news view; passing null makes the next getHomeNewsEntity rebuild it from
     * the current fields.
     */
    public void setHomeNewsEntity(HomeNewsEntity homeNewsEntity) {
        this.homeNewsEntity = homeNewsEntity;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageDescribe() {
        return pageDescribe;
    }

    public void setPageDescribe(String pageDescribe) {
        this.pageDescribe = pageDescribe;
    }

    /**
     * Replaces the cached banner; passing null lets the next getBannerDTO rebuild it, or return
     * null if img is empty.
     */
    public void setBannerDTO(BannerDTO bannerDTO) {
        this.bannerDTO = bannerDTO;
    }

    /**
     * These three fields are declared after the accessors, but they behave like the other string
     * fields and appear last in toString.
     */
    private String isFlcoinDeduction;
    private String deductibleCurrency;
    private String deduSellPrice;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndexFloorId() {
        return indexFloorId;
    }

    public void setIndexFloorId(String indexFloorId) {
        this.indexFloorId = indexFloorId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsShowNumber() {
        return isShowNumber;
    }

    public void setIsShowNumber(String isShowNumber) {
        this.isShowNumber = isShowNumber;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getBeePromotionTitle() {
        return beePromotionTitle;
    }

    public void setBeePromotionTitle(String beePromotionTitle) {
        this.beePromotionTitle = beePromotionTitle;
    }

    public long getBeePromotionTime() {
        return beePromotionTime;
    }

    public void setBeePromotionTime(long beePromotionTime) {
        this.beePromotionTime = beePromotionTime;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public String getIsFlcoinDeduction() {
        return isFlcoinDeduction;
    }

    public void setIsFlcoinDeduction(String isFlcoinDeduction) {
        this.isFlcoinDeduction = isFlcoinDeduction;
    }

    public String getDeductibleCurrency() {
        return deductibleCurrency;
    }

    public void setDeductibleCurrency(String deductibleCurrency) {
        this.deductibleCurrency = deductibleCurrency;
    }

    public String getDeduSellPrice() {
        return deduSellPrice;
    }

    public void setDeduSellPrice(String deduSellPrice) {
        this.deduSellPrice = deduSellPrice;
    }
    /**
     * bannerDTO and homeNewsEntity print as null until a getter or setter has filled them, because
     * toString reads the fields and not the getters.
     */
    @Override
    public String toString() {
        return "HomeDataListNewEntity{" +
                "id='" + id + '\'' +
                ", indexFloorId='" + indexFloorId + '\'' +
                ", type='" + type + '\'' +
                ", relationId='" + relationId + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", sort='" + sort + '\'' +
                ", img='" + img + '\'' +
                ", isShow='" + isShow + '\'' +
                ", isShowNumber='" + isShowNumber + '\'' +
                ", skuCode='" + skuCode + '\'' +
                ", skuId='" + skuId + '\'' +
                ", productName='" + productName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", productCode='" + productCode + '\'' +
                ", styleType='" + styleType + '\'' +
                ", url='" + url + '\'' +
                ", beePromotionTitle='" + beePromotionTitle + '\'' +
                ", beePromotionTime=" + beePromotionTime +
                ", activityType='" + activityType + '\'' +
                ", activityId='" + activityId + '\'' +
                ", activityPrice='" + activityPrice + '\'' +
                ", store_id='" + store_id + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", saleNum='" + saleNum + '\'' +
                ", pageTitle='" + pageTitle + '\'' +
                ", pageDescribe='" + pageDescribe + '\'' +
                ", bannerDTO=" + bannerDTO +
                ", homeNewsEntity=" + homeNewsEntity +
                ", isFlcoinDeduction='" + isFlcoinDeduction + '\'' +
                ", deductibleCurrency='" + deductibleCurrency + '\'' +
                ", deduSellPrice='" + deduSellPrice + '\'' +
                '}';
    }
}
