/*
 * Represents one line in a shopping cart: the goods and sku it refers to, quantity and price as
 * strings, purchase limits, activity details, a list of gift goods, a selection flag and an int
 * invalidType. Fields are set one by one through setters and read back unchanged; nothing is
 * derived or checked here. toString lists every field, which makes the object easy to inspect in
 * logs.
 */
package com.model.shop;

import com.model.goods.GiveGoodsInfo;
import com.model.threeEightFour.ShopcarActStatus;

import java.util.ArrayList;

public class ShopCartGoodsInfoEntity {
    /**
     * count, sell_price, restriction and user_buy_num are strings, so totals need parsing first;
     * for example "2" and "9.90" must become 2 and 9.90 before multiplying to 19.80, and a null or
     * non-numeric value must be handled by the caller.
     */
    private String count;
    private String sell_price;
    private String img;
    private String title;

    private String sku_id;
    private String sku_no;
    private String properties;


    private String goods_id;


    private String restriction;

    private String user_buy_num;
    /**
     * Defaults to false, so a line starts unselected until setChoosed(true) is called; the
     * accessor pair isChoosed and setChoosed names the bean property choosed.
     */
    private boolean isChoosed;

    private String activity_type;
    private String activity_id;
    private String can_buy_num;//当前可购买的数量
    private ShopcarActStatus act_status;
    private String short_name;
    /**
     * Declared as ArrayList rather than List, so the setter must be given an ArrayList or a
     * subclass of it. The setter keeps that reference and the getter returns it, so edits through
     * either side affect the same list.
     */
    private ArrayList<GiveGoodsInfo> giveGoods_info;

    public ShopcarActStatus getAct_status() {
        return act_status;
    }

    public void setAct_status(ShopcarActStatus act_status) {
        this.act_status = act_status;
    }

    public ArrayList<GiveGoodsInfo> getGiveGoods_info() {
        return giveGoods_info;
    }

    public void setGiveGoods_info(ArrayList<GiveGoodsInfo> giveGoods_info) {
        this.giveGoods_info = giveGoods_info;
    }

    /**
     * Declared between methods but still an ordinary instance field; as an int it defaults to 0
     * and cannot be null, unlike the string fields.
     */
    private int invalidType;

    public String getSku_no() {
        return sku_no;
    }

    public void setSku_no(String sku_no) {
        this.sku_no = sku_no;
    }

    public String getCan_buy_num() {
        return can_buy_num;
    }

    public void setCan_buy_num(String can_buy_num) {
        this.can_buy_num = can_buy_num;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public String getUser_buy_num() {
        return user_buy_num;
    }

    public void setUser_buy_num(String user_buy_num) {
        this.user_buy_num = user_buy_num;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public int getInvalidType() {
        return invalidType;
    }

    public void setInvalidType(int invalidType) {
        this.invalidType = invalidType;
    }

    /**
     * Prints string fields inside single quotes and invalidType, isChoosed, act_status and
     * giveGoods_info without them; null fields show as null. Every field is listed, so a new field
     * must be added here to appear in logs.
     */
    @Override
    public String toString() {
        return "ShopCartGoodsInfoEntity{" +
                "count='" + count + '\'' +
                ", invalidType=" + invalidType +
                ", sell_price='" + sell_price + '\'' +
                ", img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", short_name='" + short_name + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", sku_no='" + sku_no + '\'' +
                ", properties='" + properties + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", restriction='" + restriction + '\'' +
                ", user_buy_num='" + user_buy_num + '\'' +
                ", isChoosed=" + isChoosed +
                ", activity_type='" + activity_type + '\'' +
                ", activity_id='" + activity_id + '\'' +
                ", can_buy_num='" + can_buy_num + '\'' +
                ", act_status=" + act_status +
                ", giveGoods_info=" + giveGoods_info +
                '}';
    }
}
