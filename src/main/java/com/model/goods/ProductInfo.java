/*
 * Represents a product identified by sku_id. equals and hashCode use only that string, so sets and
 * maps treat two instances with the same sku_id as one product, whatever their other fields hold.
 * Instances come from the no-argument constructor, from a JSONObject whose keys are copied into
 * fields with empty-string or zero defaults, or from a long positional constructor. The transient
 * sub JSONArray is written to Java serialization as its JSON text and parsed back on read.
 * toString renders the object as JSON with Gson.
 */
package com.model.goods;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo implements Serializable {
    public int id;
    public String pro_name;
    public String pro_pic;
    public String sell_price;
    public String small_title;
    public String img;
    public String title;
    public String pro_kg;
    public String pro_historyMonery;
    public String pro_now_Money;
    public int pro_Number;
    public int pro_shoppingNumber;
    public int pro_chartNumber;
    public String sku_id;
    public String goods_no;
    public String pro_path;
    public String pro_sort;
    /**
     * Transient, so default serialization skips it; writeObject and readObject carry it as JSON
     * text instead, and Gson's toString leaves it out.
     */
    public transient JSONArray sub;
    public String price;
    public String market_price;//市场价--导购
    public int favorite;// 收藏
    public int quota_num;//配额信息
    public String xg;//  2 集采，1自采
    public String brand_name ;

    /**
     * An instance equals itself; two instances are equal only when their sku_id strings match,
     * and all other fields are ignored. If this sku_id is null, or the argument is not a
     * ProductInfo, a stack trace is printed and false is returned.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        try {
            // A null argument passes the cast, then reading p.sku_id throws NullPointerException,
            // which is caught, so equals(null) also prints a trace and returns false.
            ProductInfo p = ((ProductInfo) o);
            if (sku_id.equals(p.sku_id))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null sku_id hashes to 0, and, as equals requires, equal sku_id strings give equal
        // hashes.
        return sku_id == null ? 0 : sku_id.hashCode();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Default fields must be written first and sub second, because readObject reads them in
        // that order; changing one side breaks streams written by the other.
        out.defaultWriteObject();
        out.writeObject(sub == null ? null : sub.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String s = (String) in.readObject();
        try {
            // A null string restores a null sub, and malformed text surfaces as
            // InvalidObjectException, so callers see a serialization error rather than a
            // JSONException.
            sub = s == null ? null : new JSONArray(s);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    /**
     * Leaves every field at its Java default, including a null sku_id, so equals against any other
     * instance prints a stack trace and returns false.
     */
    public ProductInfo() {
    }

    /**
     * Fields this mapping does not read, such as pro_pic, imgs, sub and parent_id, keep their Java
     * defaults.
     */
    public ProductInfo(JSONObject obj) {
        // optString without a default returns an empty string for a missing key, so most string
        // fields end up "" rather than null, and optInt yields 0.
        sku_id = obj.optString("sku_id");
        id = obj.optInt("id");
        pro_name = obj.optString("name", "");
        title = obj.optString("title", "");
        // Name and title fill each other: {"title":"A"} leaves pro_name as "" and then copies "A"
        // into it below, while {"name":"B"} sets title to "B" here; with neither key, both stay
        // "".
        if (title == null || title.equals("") )
            title = pro_name;
        pro_sort=obj.optString("sort");
        pro_path=obj.optString("path");
        if (pro_name.equals("")) {
            pro_name = obj.optString("title", "");
        }
        goods_no = obj.optString("goods_no");
        img = obj.optString("img");
        sell_price = obj.optString("sell_price");
        price = obj.optString("price");
        market_price = obj.optString("market_price");
        brand_id = obj.optString("brand_id");
        quota_num = obj.optInt("quota_num", 0);
        xg = obj.optString("xg");
        brand_name = obj.optString("brand_name");
        favorite = obj.optInt("favorite", 0);
    }


    public int parent_id;
    public String goods_nums;
    public String content;
    public String brand_id;
    public List<String> imgs;

    public ProductInfo(int id, String sku_id, String pro_name, String pro_pic, String sell_price, String small_title,
                       String img, String title, String pro_kg, String pro_historyMonery, String pro_now_Money,
                       int pro_Number, int pro_shoppingNumber, int pro_chartNumber, String pro_path, String pro_sort,
                       String price, List<String> imgs, int quota_num, JSONArray sub, int parent_id, String goods_no,
                       String brand_id, String goods_nums, String content, int favorite) {
        this.id = id;
        this.sku_id = sku_id;
        this.pro_name = pro_name;
        this.pro_pic = pro_pic;
        this.sell_price = sell_price;
        this.small_title = small_title;
        this.img = img;
        this.title = title;
        this.pro_kg = pro_kg;
        this.pro_historyMonery = pro_historyMonery;
        this.pro_now_Money = pro_now_Money;
        this.pro_Number = pro_Number;
        this.pro_shoppingNumber = pro_shoppingNumber;
        this.pro_chartNumber = pro_chartNumber;
        this.pro_path = pro_path;
        this.pro_sort = pro_sort;
        this.price = price;
        this.imgs = imgs;
        this.quota_num = quota_num;
        this.sub = sub;
        this.parent_id = parent_id;
        this.goods_no = goods_no;
        this.brand_id = brand_id;
        this.goods_nums = goods_nums;
        this.content = content;
        this.brand_name = brand_name;
        this.favorite = favorite;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and the transient sub is left out of the JSON.
        String objstr = new Gson().toJson(this);
        return objstr;
    }

}
