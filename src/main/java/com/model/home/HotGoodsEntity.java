/*
 * Carries one goods item from a hot-goods list as a plain mutable bean: identifiers, text, an
 * image, prices, sales counts, a store id, a list of strings and an activity-info object. Nearly
 * every value, prices and counts included, is kept as a String, so any arithmetic or comparison
 * needs parsing by the caller. Only xg is an int. Fields are read and written independently, with
 * no checks.
 */
package com.model.home;

import com.model.goods.ProductActivityInfo;

import java.util.List;

public class HotGoodsEntity {
    private String created;
    private String sku_no;
    private String soft_text;
    private String search_name;
    private String img;
    private String is_zero_goods;
    private String restriction;
    /**
     * sell_nums is a String, so sorting items by it as text puts "100" before "20". Parse it
     * before ranking by sales.
     */
    private String sell_nums;
    private String sku_id;
    private String yuding;
    private String title;
    /**
     * The two prices are Strings, so comparing them as text orders "9.00" after "10.00". Parse
     * both before comparing or subtracting.
     */
    private String market_price;
    private String sell_price;
    /**
     * The only int field: when unset it reads as 0, not null, and toString prints it without
     * quotes.
     */
    private int xg;
    private String store_id;
    /**
     * Stays null until set, and toString prints it through List.toString.
     */
    private List<String> seascapes;
    /**
     * activity_info is left out of toString, so logging this object never shows it.
     */
    private ProductActivityInfo activity_info;


    public ProductActivityInfo getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(ProductActivityInfo activity_info) {
        this.activity_info = activity_info;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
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

    public int getXg() {
        return xg;
    }

    public void setXg(int xg) {
        this.xg = xg;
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


    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null field prints as 'null' in quotes,
        // the same as the four-letter text null would.
        return "HotGoodsEntity{" +
                "created='" + created + '\'' +
                ", sku_no='" + sku_no + '\'' +
                ", soft_text='" + soft_text + '\'' +
                ", search_name='" + search_name + '\'' +
                ", img='" + img + '\'' +
                ", is_zero_goods='" + is_zero_goods + '\'' +
                ", restriction='" + restriction + '\'' +
                ", sell_nums='" + sell_nums + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", yuding='" + yuding + '\'' +
                ", title='" + title + '\'' +
                ", market_price='" + market_price + '\'' +
                ", sell_price='" + sell_price + '\'' +
                ", xg=" + xg +
                ", store_id='" + store_id + '\'' +
                ", seascapes=" + seascapes +
                '}';
    }
}
