/*
 * Read-only store profile: name, logo and background paths, introduction, QR code, short number,
 * end time and version id. All are strings, and each is null when absent from the parsed data.
 */
package com.model.shop;

/**
 * 云店资料
 */
public class StoreInfoBean {
    private String name;
    private String logopath;
    private String bgpath;
    private String introduction;
    private String qr_code;
    private String short_number;
    /**
     * The end time is kept as the raw string, so any date comparison must parse it first.
     */
    private String store_end_time;
    private String version_id;

    public String getName() {
        return name;
    }

    public String getLogopath() {
        return logopath;
    }

    public String getBgpath() {
        return bgpath;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getShort_number() {
        return short_number;
    }

    public String getStore_end_time() {
        return store_end_time;
    }

    public String getVersion_id() {
        return version_id;
    }
}
