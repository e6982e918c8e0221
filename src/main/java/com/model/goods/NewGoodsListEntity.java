/*
 * Holds one goods entry for a new-goods list, with activity data in actGoods, counts, prices and
 * deduction amounts as strings, and xg as an int. Every field is public and also has a getter and
 * setter, so direct field access and the accessors read and write the same storage. Most fields
 * are declared after the accessors, which Java allows; since none has an initializer, this order
 * has no effect.
 */
package com.model.goods;

import java.util.List;

/**
 * There is no toString override, so logging an instance shows only the class name and identity
 * hash, not the field values.
 */
public class NewGoodsListEntity {
    public String product_num;//商品数量
    public ProductActivityInfo actGoods;// 商品活动信息
    public String created;
    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    public int xg;//  限购
    /**
     * Deduction amounts are kept as text, so callers parse them before arithmetic, and null means
     * the value was never set.
     */
    public String deductible_currency;
    public String deductible_cash;

    public ProductActivityInfo getActGoods() {
        return actGoods;
    }

    public void setActGoods(ProductActivityInfo actGoods) {
        this.actGoods = actGoods;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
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

    public String getDeductible_currency() {
        return deductible_currency;
    }

    public void setDeductible_currency(String deductible_currency) {
        this.deductible_currency = deductible_currency;
    }

    public String getDeductible_cash() {
        return deductible_cash;
    }

    public void setDeductible_cash(String deductible_cash) {
        this.deductible_cash = deductible_cash;
    }

    /**
     * The fields from here down back the getters and setters above. Because they are public, they
     * can also be changed without going through the setters.
     */
    public String  sku_no;
    public String  soft_text;
    public String search_name;
    public String img;
    public String is_zero_goods;
    public String restriction;
    public String sell_nums;
    public String sku_id;
    public String yuding;
    public String title;
    /**
     * Both prices are text, and no relation between market_price and sell_price is enforced.
     */
    public String market_price;
    public String sell_price;
    public String store_id;
    /**
     * Stored by reference with no copy, so changes made to the list after setSeascapes are visible
     * through getSeascapes.
     */
    public List<String> seascapes;
}
