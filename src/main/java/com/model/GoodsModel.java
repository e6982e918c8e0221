/*
 * Product record with two ways in: the no-argument constructor leaves every field null for the
 * setters to fill, while the JSONObject constructor copies eleven keys at once. Accessors exist
 * only for some fields, and the others are public and read directly.
 */
package com.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 蜂享/FM 商品（由接口返回的 JSON 对象读出）
 */
public class GoodsModel {
    public String sku_id;
    public String sku_no;
    public String store_id;
    /**
     * img is the only private field, so it is reached through getImg and setImg.
     */
    private String img;
    public String title;
    public String search_name;
    public String sell_price;
    public String sell_nums;
    public String commission;
    public String ratio;
    /**
     * Unlike the strings, optJSONArray returns null when the key is missing or is not an array, so
     * check for null before use.
     */
    public JSONArray seascapes;

    public GoodsModel() {
    }

    /**
     * optString gives "" for a missing key, so after this constructor the string fields are never null.
     */
    public GoodsModel(JSONObject obj) {
        if (obj == null) {
            // A null object leaves every field null, so the non-null rule above does not hold in
            // that case.
            return;
        }
        sku_id = obj.optString("sku_id");
        sku_no = obj.optString("sku_no");
        store_id = obj.optString("store_id");
        img = obj.optString("img");
        title = obj.optString("title");
        search_name = obj.optString("search_name");
        sell_price = obj.optString("sell_price");
        sell_nums = obj.optString("sell_nums");
        commission = obj.optString("commission");
        ratio = obj.optString("ratio");
        seascapes = obj.optJSONArray("seascapes");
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

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSearch_name() {
        return search_name;
    }
}
