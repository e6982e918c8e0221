/*
 * Holds one goods row for the restocking list as a Serializable bean: identity strings, display
 * text, several price strings (market, sell, cost, profit), flag strings such as is_zero_goods and
 * isHaveCoupon, attached activity data and a string list. Every value passes through its setter
 * unchanged. The only field with a default is isHide, which starts true, so a new item counts as
 * hidden until setHide(false) is called.
 */
package com.model.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 商品 我要进货
 */
public class GoodsInfoListEntity implements Serializable {
    private String properties ;
    private String sku_no ;
    private String soft_text ;
    private String search_name ;
    private String img ;
    /**
     * The flag is kept as a string, so checks must compare text, and null means the value was
     * never set.
     */
    private String is_zero_goods ; // 是否是是0元购
    private String restriction ;
    private String sell_nums ;
    private String sku_id ;
    private String yuding ;
    private String title ;
    private String market_price; // 市场价
    private String sell_price ;
    private String product_id;
    /**
     * Profit is stored as received and is never computed here from sell_price and cost_price, so
     * the three values can disagree.
     */
    private String profit;
    private String spec_name;
    private String store_id;
    /**
     * The field is public and is paired with isHide() and setHide(), the bean-style names for a
     * boolean property called hide. It starts true whenever the no-argument constructor runs; Java
     * deserialization instead restores the value that was written.
     */
    public boolean isHide=true;
    /**
     * Because the class is Serializable, serializing an instance with this field set requires
     * ProductActivityInfo to be Serializable too.
     */
    private ProductActivityInfo activity_info;
    /**
     * Held by reference and included in serialization, so the list type actually stored must
     * itself be serializable for writeObject to succeed.
     */
    private List<String> seascapes;
    /**
     * A string flag rather than a boolean, so null, empty text and other text are distinct states
     * that the caller must handle.
     */
    private String isHaveCoupon ; // 是否存在优惠券
    private String cost_price; // 成本价

    public String getIsHaveCoupon() {
        return isHaveCoupon;
    }

    public void setIsHaveCoupon(String isHaveCoupon) {
        this.isHaveCoupon = isHaveCoupon;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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


    public ProductActivityInfo getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(ProductActivityInfo activity_info) {
        this.activity_info = activity_info;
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

    /**
     * product_id, activity_info and isHaveCoupon are left out, so log lines cannot tell apart
     * items that differ only in those fields. isHide is printed last.
     */
    @Override
    public String toString() {
        return "GoodsInfoListEntity{" +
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
                ", store_id='" + store_id + '\'' +
                ", seascapes=" + seascapes +
                ", isHide=" + isHide +
                '}';
    }

}
