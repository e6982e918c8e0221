package com.ui.binder;

import com.model.dto.BannerDTO;
import com.model.home.HomeBaseEntity;

import java.util.List;

/**
 * Banner row at the top of a home page (floor types 1 to 3): the banners, the floor title and
 * autoplay interval (frequency, in seconds), and the shopping cart count shown on it when
 * showNum is set.
 */
public class AdsViewBinder extends HomeBaseEntity {

    private List<BannerDTO> bannerDTOList;
    private String storeId;
    private String type;
    private String title;
    private String isShow;
    private int frequency;
    private int carNum;
    private boolean showNum = true;

    public AdsViewBinder() {
        this(null);
    }

    public AdsViewBinder(String sort) {
        super(sort);
    }

    public List<BannerDTO> getBannerDTOList() {
        return bannerDTOList;
    }

    public void setBannerDTOList(List<BannerDTO> bannerDTOList) {
        this.bannerDTOList = bannerDTOList;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public boolean isShowNum() {
        return showNum;
    }

    /** The same flag as isShowNum, for property-style access. */
    public boolean getShowNum() {
        return showNum;
    }

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }
}
