package com.ui.binder;

import com.model.home.HomeBaseEntity;
import com.model.threeSixTwo.HomeDataListNewEntity;

import java.util.List;

/**
 * Home floor of picture-and-text product cards (floor type 11). Built from one floor of the home
 * or special-activity page; isShow "1" shows the floor title.
 */
public class HomeImageTextBinder extends HomeBaseEntity {

    private final List<HomeDataListNewEntity> homeDataListEntity;
    private final String title;
    private final String isShow;
    private final String store_id;

    public HomeImageTextBinder(List<HomeDataListNewEntity> homeDataListEntity, String type, String title, String isShow,
            String frequency, String sort, String titleImg, String storeId) {
        super(sort);
        this.homeDataListEntity = homeDataListEntity;
        this.title = title;
        this.isShow = isShow;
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
}
