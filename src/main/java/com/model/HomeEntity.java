/*
 * Aggregates five sections into one object: a news block, a banner list, an icon list, a
 * flash-sale list and a sale-goods block, each held as its own model type.
 */
package com.model;

import com.model.dto.BannerDTO;

import java.util.List;

/**
 * Nothing here requires any section to be non-null, so callers should check each getter's result
 * before iterating or dereferencing it.
 */
public class HomeEntity {
    private HomeNewParentEntity news;
    private List<BannerDTO> banner;
    private List<HomeIconEntity> icons;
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
        // Delegates to each section's toString, so the nested objects' output appears inside this
        // string, and a null section prints as null.
        return "HomeEntity{" +
                "news=" + news +
                ", banner=" + banner +
                ", icons=" + icons +
                ", flashSale=" + flashSale +
                ", saleGoods=" + saleGoods +
                '}';
    }
}
