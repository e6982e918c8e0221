/*
 * Describes the whole sale-goods block of the home screen: its type, title, show flag, frequency,
 * sort value and a HomeDataListNewEntity that holds its data. It extends HomeBaseEntity and passes
 * sort up through super, but also keeps its own sort field and overrides getSort and setSort to
 * use that field. All fields are strings or references, so nothing is parsed or checked here.
 */
package com.model.home;

import com.model.threeSixTwo.HomeDataListNewEntity;

//限时抢购整体的实体类。
public class HomeSaleGoodsParentEntity extends HomeBaseEntity{
    private String type;
    private String title;
    private String isShow;
    private String frequency;
    /**
     * The overrides of getSort and setSort read and write only this field and never call
     * super.setSort.
     */
    private String sort;

    private HomeDataListNewEntity homeDataListEntity;

    /**
     * Full constructor: sort goes both to super and to this class's own field, so getSort returns
     * it right after construction.
     */
    public HomeSaleGoodsParentEntity(String sort, String type, String title, String isShow, String frequency, HomeDataListNewEntity homeDataListEntity) {
        super(sort);
        this.type = type;
        this.title = title;
        this.isShow = isShow;
        this.frequency = frequency;
        this.sort = sort;
        this.homeDataListEntity=homeDataListEntity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Sort-only constructor: type, title, isShow, frequency and homeDataListEntity stay null until
     * their setters run.
     */
    public HomeSaleGoodsParentEntity(String sort) {
        super(sort);
        this.sort = sort;
    }

    @Override
    public String getSort() {
        return sort;
    }

    @Override
    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomeDataListNewEntity getHomeDataListEntity() {
        return homeDataListEntity;
    }

    public void setHomeDataListEntity(HomeDataListNewEntity homeDataListEntity) {
        this.homeDataListEntity = homeDataListEntity;
    }

    @Override
    public String toString() {
        return "HomeSaleGoodsParentEntity{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", isShow='" + isShow + '\'' +
                ", frequency='" + frequency + '\'' +
                ", sort='" + sort + '\'' +
                ", homeDataListEntity=" + homeDataListEntity +
                '}';
    }
}
