/*
 * Mutable record of one product's display data. Prices, profit, spec, store, sku and text fields
 * are all held as strings, alongside a list of strings and two flags. Getters and setters pass
 * values through unchanged, so nothing here parses or validates numeric-looking values such as
 * sell_price, and callers must cope with null or non-numeric text. The two boolean flags are
 * public fields that the isHide/setHide and isHaveCoupon/setHaveCoupon accessors also read and
 * write.
 */
package com.model.goods;

import java.util.List;

public class ProductManageData {
    private String title;
    /**
     * The prices are plain strings, and nothing here checks that profit equals sell_price minus
     * cost_price, so the four values may disagree.
     */
    private String market_price;
    private String sell_price;
    private String cost_price;
    private String profit;
    private String spec_name;
    private String store_id;
    /**
     * setSeascapes stores the caller's list reference, so later changes to that list show through
     * getSeascapes.
     */
    private List<String> seascapes;
    private String yuding;
    private String sell_nums;
    private String sku_id;
    private String restriction;
    /**
     * Kept as a string rather than a boolean, so how its value is compared is left to callers.
     */
    private String is_zero_goods;
    private String img;
    private String search_name;
    private String soft_text;
    private String sku_no;
    private String properties;
    /**
     * Starts true, so a new instance reports isHide() as true until setHide(false) runs; being
     * public, it can also be changed directly, bypassing the setter.
     */
    public boolean isHide = true;
    /**
     * Starts false; the getter is named isHaveCoupon() and the setter setHaveCoupon, and both
     * touch only this field.
     */
    public boolean isHaveCoupon = false;

    public boolean isHaveCoupon() {
        return isHaveCoupon;
    }

    public void setHaveCoupon(boolean haveCoupon) {
        isHaveCoupon = haveCoupon;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getSku_no() {
        return sku_no;
    }

    public void setSku_no(String sku_no) {
        this.sku_no = sku_no;
    }

    public String getSoft_text() {
        return soft_text;
    }

    public void setSoft_text(String soft_text) {
        this.soft_text = soft_text;
    }

    public String getSearch_name() {
        return search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIs_zero_goods() {
        return is_zero_goods;
    }

    public void setIs_zero_goods(String is_zero_goods) {
        this.is_zero_goods = is_zero_goods;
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

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getYuding() {
        return yuding;
    }

    public void setYuding(String yuding) {
        this.yuding = yuding;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public List<String> getSeascapes() {
        return seascapes;
    }

    public void setSeascapes(List<String> seascapes) {
        this.seascapes = seascapes;
    }
}
