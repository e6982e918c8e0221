package com.ui.binder;

import com.model.dto.ImgConfigDTO;

/**
 * Title row over a goods section of the shop home: type 0 is the zero-price section, 1 full
 * return, 2 hot goods; the section pictures come from the shop's image config.
 */
public class FmZeroTitleBinder {

    private final int type;
    private ImgConfigDTO img_config;

    public FmZeroTitleBinder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public ImgConfigDTO getImg_config() {
        return img_config;
    }

    public void setImg_config(ImgConfigDTO img_config) {
        this.img_config = img_config;
    }
}
