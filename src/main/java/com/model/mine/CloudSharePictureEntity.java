/*
 * Holds a name and a QR-code string for a share picture, read through getters only.
 */
package com.model.mine;

/**
 * 云店分享图
 */
public class CloudSharePictureEntity {
    private String name;
    private String qr_code;

    public String getName() {
        return name;
    }

    public String getQr_code() {
        return qr_code;
    }
}
