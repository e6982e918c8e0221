/*
 * Carries one goods record as a plain mutable bean: product, SKU, brand and promotion ids, a name,
 * images, text content and prices. Nearly every field is a String, so ids, counts and prices need
 * parsing before any arithmetic. Only content is typed Object and holds whatever value the caller
 * sets. Every field starts null and is set and read on its own, with no checks.
 */
package com.model.mine;

public class CloudShopGoodsDTO {

    private String yuding;
    private String goods_img;
    private String main_content;
    /**
     * imgs is a single String beside the img and goods_img fields, and nothing here splits or
     * parses it.
     */
    private String imgs;
    private String product_id;
    private String sku_id;
    private String sku_no;
    private String brand_id;
    private String prom_id;
    /**
     * restriction and sell_nums are Strings, so compare them as numbers only after parsing, since
     * text order puts "100" before "9".
     */
    private String restriction;
    private String sell_nums;
    private String name;
    /**
     * Typed Object, so callers must check its runtime type before casting it. toString prints it
     * through its own toString, without quotes.
     */
    private Object content;
    private String img;
    /**
     * Both prices are Strings, so a difference such as "59.00" minus "39.00" giving 20.00 is only
     * possible after converting each to a number.
     */
    private String market_price;
    private String sell_price;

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

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order. String fields are quoted, and content is
        // not.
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
