/*
 * Serializable record for one ad: an int id, an int link type, an ad URL string and a nested
 * RedirectUrlEntity. It has plain accessors and no logic.
 */
package com.fc.entity;

import java.io.Serializable;

public class AdInfoEntity implements Serializable {
    private int id;
    private int ad_link_type;
    private String ad_url;
    /**
     * Java serialization of this object throws NotSerializableException if this field is non-null
     * and its class is not itself Serializable.
     */
    private RedirectUrlEntity redirect_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAd_link_type() {
        return ad_link_type;
    }

    public void setAd_link_type(int ad_link_type) {
        this.ad_link_type = ad_link_type;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public RedirectUrlEntity getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(RedirectUrlEntity redirect_url) {
        this.redirect_url = redirect_url;
    }
}
