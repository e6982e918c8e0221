/*
 * Holds one free-goods item for the home page as flat text fields plus a list of watermark types,
 * with a getter and setter per field and a toString that lists them all. Every setter stores its
 * argument as given and every getter returns it unchanged, so null and empty values pass straight
 * through. Prices, counts and flags are all strings that nothing in the class parses or checks.
 * Beyond the fields it shares with the other goods DTOs, it also carries cost price, profit, spec
 * name and properties.
 */
package com.model.dto;

import java.util.List;

public class FreeGoodsDTO {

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
    //成本价
    private String cost_price;
    //毛利
    private String profit;
    //规格名称
    private String spec_name;
    /**
     * Declared String here, while the two other goods DTOs declare xg as int, so copying the value
     * between these types needs a conversion, and an unset value reads null here but 0 there.
     */
    private String xg;
    //商品所属门店id
    private String store_id;
    //水印类型列表
    private List<String> seascapes;
    /**
     * Declared after all other fields, yet its getter and setter come first and toString prints it
     * first; the text is stored exactly as given.
     */
    private String properties;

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

    /**
     * Returns the price as stored text, for example "9.90"; any arithmetic with the market, cost
     * or profit values means the caller parses each one, since no method here does.
     */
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

    public String getXg() {
        return xg;
    }

    public void setXg(String xg) {
        this.xg = xg;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this item; it
     * stays null until setSeascapes is called.
     */
    public List<String> getSeascapes() {
        return seascapes;
    }

    public void setSeascapes(List<String> seascapes) {
        this.seascapes = seascapes;
    }

    @Override
    public String toString() {
        // Wraps every String field in single quotes and prints the list through List.toString, so
        // a null field shows as 'null' and cannot be told apart from the text null, while an empty
        // list shows as [].
        return "FreeGoodsDTO{" +
                "properties='" + properties + '\'' +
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
                ", cost_price='" + cost_price + '\'' +
                ", profit='" + profit + '\'' +
                ", spec_name='" + spec_name + '\'' +
                ", xg='" + xg + '\'' +
                ", store_id='" + store_id + '\'' +
                ", seascapes=" + seascapes +
                '}';
    }
}
