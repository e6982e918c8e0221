/*
 * Plain data holder for one goods entry; every field is a String except content, which is an
 * Object. Getters and setters store and return values exactly as given, with no parsing or checks.
 * toString prints every field for logging.
 */
package com.model;

public class CloudShopGoodsDTO {
    private String product_id;
    /**
     * Kept as text, so the 1 or 0 in the note must be compared as strings, for example
     * "1".equals(getYuding()).
     */
    private String yuding;//预订  1 0

    public String getYuding() {
        return yuding;
    }

    public void setYuding(String yuding) {
        this.yuding = yuding;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    /**
     * Declared below its accessors, which Java allows. Like every field here it starts as null.
     */
    private String goods_img;
    private String main_content;//商品简略描述
    private String imgs;
    private String sku_id;
    private String sku_no;//商品编号
    private String brand_id;
    private String prom_id;
    private String restriction;
    private String sell_nums;//限购
    private String name;
    /**
     * Typed Object, so no shape is enforced; callers must check the runtime type before casting.
     */
    private Object content;
    private String img;
    /**
     * Prices are strings, so arithmetic needs parsing. A null or non-numeric value such as ""
     * makes Double.parseDouble throw.
     */
    private String market_price;
    private String sell_price;

    public String getMain_content() {
        return main_content;
    }

    public void setMain_content(String main_content) {
        this.main_content = main_content;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_no() {
        return sku_no;
    }

    public void setSku_no(String sku_no) {
        this.sku_no = sku_no;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getProm_id() {
        return prom_id;
    }

    public void setProm_id(String prom_id) {
        this.prom_id = prom_id;
    }

    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public String getSell_nums() {
        return sell_nums;
    }

    public void setSell_nums(String sell_nums) {
        this.sell_nums = sell_nums;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored reference itself, so changes made through it affect this object.
     */
    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    /**
     * Starts with yuding and goods_img, then follows declaration order. content is printed
     * unquoted through its own toString; the others are quoted.
     */
    @Override
    public String toString() {
        return "CloudShopGoodsDTO{" +
                "yuding='" + yuding + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", main_content='" + main_content + '\'' +
                ", imgs='" + imgs + '\'' +
                ", product_id='" + product_id + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", sku_no='" + sku_no + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", prom_id='" + prom_id + '\'' +
                ", restriction='" + restriction + '\'' +
                ", sell_nums='" + sell_nums + '\'' +
                ", name='" + name + '\'' +
                ", content=" + content +
                ", img='" + img + '\'' +
                ", market_price='" + market_price + '\'' +
                ", sell_price='" + sell_price + '\'' +
                '}';
    }
}
