/*
 * Bundles the parameters needed to follow an ad or category slot: target url plus item, store,
 * brand, category, plate and activity identifiers. All eleven fields are strings with getters
 * only, and the type is Serializable so the whole object can be written by Java serialization.
 */
package com.model.mine;

import java.io.Serializable;

/**
 * 广告/分类位的跳转参数
 */
public class RedirectUrlEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape and any field
     * change alters it.
     */
    private String id;
    private String title;
    private String url;
    private String sno;
    private String itemid;
    private String store_id;
    private String brand_id;
    private String cate_type;
    private String plate_type;
    private String activity_id;
    private String activity_type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSno() {
        return sno;
    }

    public String getItemid() {
        return itemid;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getCate_type() {
        return cate_type;
    }

    public String getPlate_type() {
        return plate_type;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_type() {
        return activity_type;
    }
}
