/*
 * Holds one product's detail record as a mutable bean, with only the implicit no-argument
 * constructor and a getter and setter per field that do no checks or conversions. Every scalar
 * value, including prices, counts and flags, is kept as a String, so callers parse and compare
 * them themselves. Nested data sits in a DetailStoreDTO, lists of image strings and SpecsDTO
 * entries, and a PromotionObjEntity. The promotion fields appear both flat on this class and
 * inside that object, and nothing here keeps the two in step.
 */
package com.model;

import com.model.dto.DetailStoreDTO;
import com.model.dto.SpecsDTO;

import java.util.List;

public class ProductNativeDetailEntity {
    /**
     * Single image string, kept apart from the imgs list below; nothing in this class derives one
     * from the other.
     */
    private String img;
    private String is_online;
    private String sell_nums;
    private String sale_protection;
    private String sku_id;
    private String restriction;
    private String name;
    private String content;
    /**
     * Both prices are text, so any arithmetic or comparison needs parsing first, for example new
     * BigDecimal(getSell_price()).
     */
    private String market_price;
    private String sell_price;
    private String brand_name;
    private String spec_name;
    private String xg;
    private String shipment;
    /**
     * Nested store object; it stays null unless setStore is called, and toString then prints null.
     */
    private DetailStoreDTO store;
    private String area;
    private String soft_text;
    /**
     * setImgs and getImgs store and hand back the same List reference, so changes made through
     * either side show in this object.
     */
    private List<String> imgs;
    /**
     * Spec entries, null until set; like imgs, the list is held by reference, not copied.
     */
    private List<SpecsDTO> specs;
    private String is_promotion;//是否参与抢购  "1"参与  ""不参与
    private String ku_num;
    /**
     * Promotion price as text, kept apart from sell_price and market_price; no method here chooses
     * between them.
     */
    private String promotion_price;
    private String extime;
    /**
     * Nested promotion object carrying its own is_promotion, ku_num, promotion_price and extime;
     * setting the flat fields above does not change it, and setting it does not change them.
     */
    private PromotionObjEntity promotion;

    public PromotionObjEntity getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionObjEntity promotion) {
        this.promotion = promotion;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public String getKu_num() {
        return ku_num;
    }

    public void setKu_num(String ku_num) {
        this.ku_num = ku_num;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getExtime() {
        return extime;
    }

    public void setExtime(String extime) {
        this.extime = extime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getSell_nums() {
        return sell_nums;
    }

    public void setSell_nums(String sell_nums) {
        this.sell_nums = sell_nums;
    }

    public String getSale_protection() {
        return sale_protection;
    }

    public void setSale_protection(String sale_protection) {
        this.sale_protection = sale_protection;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getXg() {
        return xg;
    }

    public void setXg(String xg) {
        this.xg = xg;
    }

    public String getShipment() {
        return shipment;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    public DetailStoreDTO getStore() {
        return store;
    }

    public void setStore(DetailStoreDTO store) {
        this.store = store;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSoft_text() {
        return soft_text;
    }

    public void setSoft_text(String soft_text) {
        this.soft_text = soft_text;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<SpecsDTO> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SpecsDTO> specs) {
        this.specs = specs;
    }

    /**
     * Builds a one-line dump by concatenation, quoting each String field in single quotes and
     * printing nulls as null, while store, imgs and specs rely on their own toString. The fields
     * is_promotion, ku_num, promotion_price, extime and promotion are not part of the output.
     */
    @Override
    public String toString() {
        return "ProductNativeDetailEntity{" +
                "img='" + img + '\'' +
                ", is_online='" + is_online + '\'' +
                ", sell_nums='" + sell_nums + '\'' +
                ", sale_protection='" + sale_protection + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", restriction='" + restriction + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", market_price='" + market_price + '\'' +
                ", sell_price='" + sell_price + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", spec_name='" + spec_name + '\'' +
                ", xg='" + xg + '\'' +
                ", shipment='" + shipment + '\'' +
                ", store=" + store +
                ", area='" + area + '\'' +
                ", soft_text='" + soft_text + '\'' +
                ", imgs=" + imgs +
                ", specs=" + specs +
                '}';
    }
}
