/*
 * Holds one side-by-side product floor. Only the sort key goes through the constructor, to the
 * base entity. The store id, title switch, title and product list are filled afterwards through
 * setters, so each stays null until its setter runs.
 */
package com.ui.binder;

import com.model.home.HomeBaseEntity;
import com.model.threeSixTwo.HomeDataListNewEntity;

import java.util.List;

/**
 * Home floor of two products side by side (floor type 6); titleStatus "1" shows the floor title.
 */
public class HomeLeftAndRightBinder extends HomeBaseEntity {

    private String store_id;
    private String titleStatus;
    private String title;
    /**
     * The list is kept as passed, not copied, so later changes the caller makes to it show in this
     * floor.
     */
    private List<HomeDataListNewEntity> homeDataListEntity;

    public HomeLeftAndRightBinder(String sort) {
        super(sort);
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getTitleStatus() {
        return titleStatus;
    }

    public void setTitleStatus(String titleStatus) {
        this.titleStatus = titleStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeDataListNewEntity> getHomeDataListEntity() {
        return homeDataListEntity;
    }

    public void setHomeDataListEntity(List<HomeDataListNewEntity> homeDataListEntity) {
        this.homeDataListEntity = homeDataListEntity;
    }
}
