package com.ui.binder;

import com.model.home.HomeBaseEntity;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.util.StringUtils;

import java.util.List;

/**
 * Home floor of sliding picture cards (floor type 7); the cards turn every frequency seconds.
 * Built from one floor of the home or special-activity page; isShow "1" shows the floor title.
 */
public class HomeRoundImageSlideBinder extends HomeBaseEntity {

    private final List<HomeDataListNewEntity> homeDataListEntity;
    private final String title;
    private final String isShow;
    private final int frequency;
    private final String store_id;

    public HomeRoundImageSlideBinder(List<HomeDataListNewEntity> homeDataListEntity, String type, String title, String isShow,
            String frequency, String sort, String titleImg, String storeId) {
        super(sort);
        this.homeDataListEntity = homeDataListEntity;
        this.title = title;
        this.isShow = isShow;
        this.frequency = StringUtils.toInt(frequency);
        this.store_id = storeId;
    }

    public List<HomeDataListNewEntity> getHomeDataListEntity() {
        return homeDataListEntity;
    }

    public String getTitle() {
        return title;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getStore_id() {
        return store_id;
    }

    public int getFrequency() {
        return frequency;
    }
}
