/*
 * Describes one goods row of a merchant shop listing, holding prices, counts, identifiers and
 * texts mostly as strings, plus a list of strings and a flag. The only constructor takes the flag,
 * so every instance is created with isMore decided up front, and everything else is filled through
 * setters afterwards. Rows are gathered in a list by MerChantShopProFootEntity.
 */
package com.model.shop;

import java.util.List;

public class MerChantShopProGoodsInfoEntity {

    /**
     * Prices and counts here are strings, not numbers, so any sum or comparison needs parsing
     * first, and a null or non-numeric value must be handled by the caller.
     */
    private String cost_price;
    private String img;
    private String is_zero_goods;
    /**
     * Typed Object, like soft_text, so it can hold a value of any type; callers must check its
     * type before casting.
     */
    private Object market_price;
    private String profit;
    private String properties;
    private String restriction;
    private String search_name;
    private String sell_nums;
    private String sell_price;
    private String sku_id;
    private String sku_no;
    private Object soft_text;
    private String spec_name;
    private String store_id;
    private String title;
    private String yuding;
    private List<String> seascapes;
    /**
     * The initializer false never survives construction, because the only constructor always
     * assigns the passed flag.
     */
    private boolean isMore = false;

    /**
     * Since a constructor is declared, Java supplies no no-argument one, so code that creates rows
     * must pass the flag; for example new MerChantShopProGoodsInfoEntity(true) yields isMore()
     * returning true.
     */
    public MerChantShopProGoodsInfoEntity(boolean toLoadMore) {
        isMore = toLoadMore;
    }

    /**
     * The accessor pair isMore and setMore names a bean property more, not isMore, for tools that
     * follow JavaBeans naming.
     */
    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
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

    public Object getMarket_price() {
        return market_price;
    }

    public void setMarket_price(Object market_price) {
        this.market_price = market_price;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public String getSearch_name() {
        return search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getSell_nums() {
        return sell_nums;
    }

    public void setSell_nums(String sell_nums) {
        this.sell_nums = sell_nums;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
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

    public Object getSoft_text() {
        return soft_text;
    }

    public void setSoft_text(Object soft_text) {
        this.soft_text = soft_text;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYuding() {
        return yuding;
    }

    public void setYuding(String yuding) {
        this.yuding = yuding;
    }

    public List<String> getSeascapes() {
        return seascapes;
    }

    /**
     * Keeps the given list reference, so later changes to the caller's list show up here, and null
     * is stored as is.
     */
    public void setSeascapes(List<String> seascapes) {
        this.seascapes = seascapes;
    }


}
