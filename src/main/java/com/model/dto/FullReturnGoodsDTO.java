/*
 * Holds one full-return goods item for the home page, with the same text fields as the other goods
 * DTOs plus cost price and profit, a watermark type list and an int xg. Every setter stores its
 * argument unchanged and every getter returns it, with no parsing or validation. Prices and counts
 * stay strings, so any numeric work is left to the caller. toString lists all fields in
 * declaration order.
 */
package com.model.dto;

import java.util.List;

public class FullReturnGoodsDTO {

    //成本价
    private String cost_price;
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
    //毛利
    private String profit;
    /**
     * A primitive int, so an item never given a value reads 0, not null; FreeGoodsDTO holds a
     * field of the same name as String, so values moved between them need Integer.parseInt or
     * String.valueOf.
     */
    private int xg;
    //商品所属门店id
    private String store_id;
    //水印类型列表
    private List<String> seascapes;

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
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

    /**
     * The limit is text; nothing here compares it with a quantity, so any check against an order
     * amount must parse it first.
     */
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

    /**
     * Profit is stored as given and not derived here from sell_price and cost_price; if those
     * change, this value stays as it was until setProfit is called.
     */
    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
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
        // Prints xg without quotes because it is an int, while every String field is quoted, for
        // example xg=0 beside store_id='null' for a fresh instance.
        return "FullReturnGoodsDTO{" +
                "cost_price='" + cost_price + '\'' +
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
                ", profit='" + profit + '\'' +
                ", xg=" + xg +
                ", store_id='" + store_id + '\'' +
                ", seascapes=" + seascapes +
                '}';
    }
}
