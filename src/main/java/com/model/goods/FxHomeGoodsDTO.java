/*
 * Holds one goods item for a home list: identity strings such as product_id, sku_id and store_id,
 * display text, prices and counts kept as strings, two int fields, a string list in seascapes, and
 * activity data in actGoods. Setters store values as passed, with no parsing or checks, so numeric
 * text such as sell_price stays unvalidated until a caller converts it. toString reports every
 * field except actGoods.
 */
package com.model.goods;

import java.util.List;

public class FxHomeGoodsDTO {
    /**
     * The snake_case field names match the accessor names, so renaming a field changes the key
     * that any reflection-based JSON mapping looks for.
     */
    private String product_id;
    private String properties;
    private String sku_no;
    private String soft_text;
    private String search_name;
    private String deductible_currency;
    private String img;
    private String restriction;
    private String sell_nums;
    private String sku_id;
    private String yuding;
    private String title;
    /**
     * The price is kept as text, so arithmetic needs parsing by the caller, and a null or
     * non-numeric value fails only there.
     */
    private String sell_price;
    private String spec_name;
    /**
     * ratio and commission are primitive ints, so an unset value reads as 0 rather than null, and
     * callers cannot tell an absent value from a zero.
     */
    private int ratio;
    private int commission;
    private String store_id;
    /**
     * This field is public and is also exposed through getActGoods and setActGoods, so writes
     * through either path change the same reference.
     */
    public ProductActivityInfo actGoods;// 商品信息包括活动数据
    /**
     * Stored by reference: setSeascapes does not copy the list, and getSeascapes returns null when
     * the list was never set.
     */
    private List<String> seascapes;

    public ProductActivityInfo getActGoods() {
        return actGoods;
    }

    public void setActGoods(ProductActivityInfo actGoods) {
        this.actGoods = actGoods;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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

    public String getDeductible_currency() {
        return deductible_currency;
    }

    public void setDeductible_currency(String deductible_currency) {
        this.deductible_currency = deductible_currency;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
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

    /**
     * actGoods is left out, so two items that differ only in activity data print the same. Ints
     * print as numbers, strings print in quotes, and a null string shows as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "FxHomeGoodsDTO{" +
                "product_id='" + product_id + '\'' +
                ", properties='" + properties + '\'' +
                ", sku_no='" + sku_no + '\'' +
                ", soft_text='" + soft_text + '\'' +
                ", search_name='" + search_name + '\'' +
                ", deductible_currency='" + deductible_currency + '\'' +
                ", img='" + img + '\'' +
                ", restriction='" + restriction + '\'' +
                ", sell_nums='" + sell_nums + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", yuding='" + yuding + '\'' +
                ", title='" + title + '\'' +
                ", sell_price='" + sell_price + '\'' +
                ", spec_name='" + spec_name + '\'' +
                ", ratio=" + ratio +
                ", commission=" + commission +
                ", store_id='" + store_id + '\'' +
                ", seascapes=" + seascapes +
                '}';
    }
}
