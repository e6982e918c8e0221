/*
 * Holds the data for the home headline entry: the picture, section title, show-title flag, and the
 * headline items split into a top list and a bottom list. Each list is paired with a list of
 * display strings at matching indexes. setNews builds all four lists from one raw news list.
 * FmHeadLineBinderViewBinder reads the string lists to render the rows and the entity lists to
 * resolve clicks by index. The constructor stores the sort key both here and in the base class.
 */
package com.ui.binder;

import com.model.home.HomeBaseEntity;
import com.model.home.HomeNewsEntity;
import com.model.threeSixTwo.HomeDataListNewEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头条 binder
 */

public class FmHeadLineBinder extends HomeBaseEntity{
   // 头条图片
    private String img;
    private String type;
    private String title; // 标题
    /**
     * Only the value "1" makes the viewer show the title row.
     */
    private String isShow;//是否显示标题  1：显示
    private List<HomeNewsEntity> newsTop;//头条信息-->上
    private List<String> newsTopStr;
    private List<HomeNewsEntity> newsBottom;//头条信息-->下
    private List<String> newsBottomStr;
    /**
     * This class's own copy of the sort key; getSort and setSort read and write this field.
     */
    private String sort;
    private HomeDataListNewEntity homeDataListEntity;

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

    public HomeDataListNewEntity getHomeDataListEntity() {
        return homeDataListEntity;
    }

    public void setHomeDataListEntity(HomeDataListNewEntity homeDataListEntity) {
        this.homeDataListEntity = homeDataListEntity;
    }

    public FmHeadLineBinder(String sort) {
        super(sort);
        this.sort = sort;
    }

    /**
     * Resets all four lists on every call. Each label is the item's title with one prefix when its
     * type is 1, and another prefix for any other type. With three or more items, top holds all of
     * them and bottom holds the same items rotated by one: A,B,C gives top A,B,C and bottom B,C,A.
     * With two items, top gets A and bottom gets B. With one item, top gets A, the bottom strings
     * get a single empty string and the bottom entities stay empty. Null or empty input leaves all
     * four lists empty.
     */
    public void setNews(String img, List<HomeNewsEntity> news) {
        this.img = img;
        newsTop = new ArrayList<>();
        newsTopStr = new ArrayList<>();
        newsBottom = new ArrayList<>();
        newsBottomStr = new ArrayList<>();
        List<HomeNewsEntity> tempNews = new ArrayList<>();
        List<String> tempNewStr = new ArrayList<>();
        if(news!=null && news.size()>2){
            for(int i = 0 ; i < news.size(); i++){
                HomeNewsEntity ne = news.get(i);
                tempNews.add(ne);
                tempNewStr.add(ne.getType() == 1 ? "个人："+ ne.getTitle():"店铺：" + ne.getTitle());
            }
            newsTop.addAll(tempNews);
            newsTopStr.addAll(tempNewStr);

            // Moving the first item to the end makes the bottom list start one step after the top,
            // so the two rows show different headlines at the same index.
            HomeNewsEntity newsEntity = tempNews.get(0);
            String topOne= tempNewStr.get(0);
            tempNews.remove(0);
            tempNewStr.remove(0);
            newsBottom.addAll(tempNews);
            newsBottomStr.addAll(tempNewStr);

            newsBottom.add(newsEntity);
            newsBottomStr.add(topOne);

        }else if(news!=null && news.size() == 2){
            for(int i = 0 ; i < news.size(); i++){
                HomeNewsEntity ne = news.get(i);
                tempNews.add(ne);
                tempNewStr.add(ne.getType() == 1 ? "个人："+ ne.getTitle():"店铺：" + ne.getTitle());
            }
            newsTop.add(tempNews.get(0));
            newsTopStr.add(tempNewStr.get(0));

            newsBottom.add(tempNews.get(1));
            newsBottomStr.add(tempNewStr.get(1));

        }else if(news!=null && news.size() == 1){
            HomeNewsEntity ne = news.get(0);
            newsTop.add(ne);
            newsTopStr.add(ne.getType() == 1 ? "个人："+ ne.getTitle():"店铺：" + ne.getTitle());

            // Only the string list gets a placeholder and newsBottom stays empty, so index 0 is
            // valid in newsBottomStr but not in newsBottom. The viewer checks for this empty
            // string before reading newsBottom.
            newsBottomStr.add("");
        }
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<HomeNewsEntity> getNewsTop() {
        return newsTop;
    }

    public void setNewsTop(List<HomeNewsEntity> newsTop) {
        this.newsTop = newsTop;
    }

    public List<String> getNewsTopStr() {
        return newsTopStr;
    }

    public void setNewsTopStr(List<String> newsTopStr) {
        this.newsTopStr = newsTopStr;
    }

    public List<HomeNewsEntity> getNewsBottom() {
        return newsBottom;
    }

    public void setNewsBottom(List<HomeNewsEntity> newsBottom) {
        this.newsBottom = newsBottom;
    }

    public List<String> getNewsBottomStr() {
        return newsBottomStr;
    }

    public void setNewsBottomStr(List<String> newsBottomStr) {
        this.newsBottomStr = newsBottomStr;
    }

    @Override
    public String getSort() {
        return sort;
    }

    @Override
    public void setSort(String sort) {
        // Writes only this class's field.
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "FmHeadLineBinder{" +
                "img='" + img + '\'' +
                ", newsTop=" + newsTop +
                ", newsTopStr=" + newsTopStr +
                ", newsBottom=" + newsBottom +
                ", newsBottomStr=" + newsBottomStr +
                ", sort='" + sort + '\'' +
                '}';
    }
}
