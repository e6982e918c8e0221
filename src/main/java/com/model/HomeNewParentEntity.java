/*
 * Pairs an icon path with a list of news entries.
 */
package com.model;

import java.util.List;

public class HomeNewParentEntity {
    private String icon_path;
    /**
     * Shares its name with HomeEntity.news but holds the inner list, so from a HomeEntity the
     * entries are reached through getNews().getNews().
     */
    private List<HomeNewsEntity> news;


    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public List<HomeNewsEntity> getNews() {
        return news;
    }

    public void setNews(List<HomeNewsEntity> news) {
        this.news = news;
    }

    @Override
    public String toString() {
        return "HomeNewParentEntity{" +
                "icon_path='" + icon_path + '\'' +
                ", news=" + news +
                '}';
    }
}
