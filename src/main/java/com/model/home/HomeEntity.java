/*
 * Holds the data behind one home screen as a plain mutable bean: a news block, a banner list, an
 * icon list, a flash-sale list and a sale-goods block. Each part is set and read on its own
 * through its setter and getter, with no checks or defaults, so any part left unset stays null.
 */
package com.model.home;

import com.model.dto.BannerDTO;

import java.util.List;

public class HomeEntity {
    /**
     * A single block, unlike banner, icons and flashSale, which are lists.
     */
    private HomeNewParentEntity news;
    private List<BannerDTO> banner;//首页 banner 实体类.
    private List<HomeIconEntity> icons;//首页按钮实体列表
    private List<HomeFlashSaleEntity> flashSale;
    private HomeSaleGoodsParentEntity saleGoods;

    public HomeNewParentEntity getNews() {
        return news;
    }

    public void setNews(HomeNewParentEntity news) {
        this.news = news;
    }

    public List<BannerDTO> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerDTO> banner) {
        this.banner = banner;
    }

    public List<HomeIconEntity> getIcons() {
        return icons;
    }

    public void setIcons(List<HomeIconEntity> icons) {
        this.icons = icons;
    }

    public List<HomeFlashSaleEntity> getFlashSale() {
        return flashSale;
    }

    public void setFlashSale(List<HomeFlashSaleEntity> flashSale) {
        this.flashSale = flashSale;
    }

    public HomeSaleGoodsParentEntity getSaleGoods() {
        return saleGoods;
    }

    public void setSaleGoods(HomeSaleGoodsParentEntity saleGoods) {
        this.saleGoods = saleGoods;
    }

    @Override
    public String toString() {
        // Null parts print as null, and lists print through List.toString, which calls toString on
        // each element.
        return "HomeEntity{" +
                "news=" + news +
                ", banner=" + banner +
                ", icons=" + icons +
                ", flashSale=" + flashSale +
                ", saleGoods=" + saleGoods +
                '}';
    }
}
