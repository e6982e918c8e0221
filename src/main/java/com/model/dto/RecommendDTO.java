/*
 * Holds one recommended goods item for the home page, with the item fields shared by the other
 * goods DTOs but without cost price, profit, spec name or properties. Setters store their
 * arguments as given and getters return them, with no parsing or checks. Prices and counts stay
 * strings, while xg is an int. toString lists every field in declaration order.
 */
package com.model.dto;

import java.util.List;

public class RecommendDTO {

    //商品编号
    private String sku_no;
    //商品卖点描述
    private String soft_text;
    //商品搜索名称
    private String search_name;
    //商品主图
    private String img;
    //是否0元购商品
    private String is_zero_goods;
    //商品限购数量
    private String restriction;
    //总销售数量
    private String sell_nums;
    //商品id
    private String sku_id;
    //是否是预定商品
    private String yuding;
    //商品标题
    private String title;
    //市场价
    private String market_price;
    //售价
    private String sell_price;
    /**
     * A primitive int, reading 0 when never set; FreeGoodsDTO keeps a field of the same name as
     * String, so filling one from the other needs a conversion.
     */
    private int xg;
    //商品所属门店id
    private String store_id;
    //水印类型列表
    private List<String> seascapes;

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

    /**
     * The flag is text, not boolean, and is returned as stored; it is null when never set, so
     * callers must handle that before comparing it.
     */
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

    /**
     * Each item carries its own store id; nothing here checks it against the store_id on
     * FmHomeDTO.
     */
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
        // Builds a single line with the class name and each field, for example sku_no='A1', ...,
        // xg=0, seascapes=[] for an item whose list is empty.
        return "RecommendDTO{" +
                "sku_no='" + sku_no + '\'' +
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
