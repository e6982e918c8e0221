/*
 * Holds one banner's id, image path, link, title and product keys. The constructor sets every
 * value, and all fields except id are also public.
 */
package com.model;

/**
 * FM 页 banner
 */
public class BannerModel {
    /**
     * Because id is private with no setter, it can be read only through getId, while the string
     * fields can also be changed directly.
     */
    private int id;
    public String path;
    public String url;
    public String title;
    public String sku_id;
    public String sku_no;
    public String store_id;

    public BannerModel(int id, String path, String url, String title, String sku_id, String sku_no, String store_id) {
        this.id = id;
        this.path = path;
        this.url = url;
        this.title = title;
        this.sku_id = sku_id;
        this.sku_no = sku_no;
        this.store_id = store_id;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_no() {
        return sku_no;
    }

    public String getStore_id() {
        return store_id;
    }
}
