/*
 * Carries the data for the sale mall home page as one object: a flag, an image config, the store,
 * a cart count and four lists of page items. Each setter stores its argument by reference and each
 * getter returns it without copying, so a list the caller changes after a set call changes here
 * too. Nothing links or checks the fields, and toString calls down into the nested DTOs and lists.
 */
package com.model.dto;

import java.util.List;

/**
 * 特卖商城-首页结果DTO
 */
public class FmHomeDTO {

    //邀请状态
    private boolean invitation_status;
    //图片配置
    private ImgConfigDTO img_config;
    //门店信息
    private StoreDTO store;
    //门店id
    private String store_id;
    //购物车商品总数量
    private String shopping_cart_news;
    //banner列表
    private List<BannerDTO> banner;
    //免费商品列表
    private List<FreeGoodsDTO> free_goods;
    //推荐商品列表
    private List<RecommendDTO> recommend;
    //满返商品列表
    private List<FullReturnGoodsDTO> full_return_goods;

    /**
     * A primitive boolean, so an instance never given a value reads false; the is-prefix gives the
     * bean property name invitation_status.
     */
    public boolean isInvitation_status() {
        return invitation_status;
    }

    public void setInvitation_status(boolean invitation_status) {
        this.invitation_status = invitation_status;
    }

    public ImgConfigDTO getImg_config() {
        return img_config;
    }

    public void setImg_config(ImgConfigDTO img_config) {
        this.img_config = img_config;
    }

    public StoreDTO getStore() {
        return store;
    }

    public void setStore(StoreDTO store) {
        this.store = store;
    }

    /**
     * Kept apart from the store object; nothing here checks that it matches that object or the
     * store_id carried by each item in the lists.
     */
    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * The count is held as text and never parsed here; a caller needing a number must convert it
     * and handle null or non-numeric text.
     */
    public String getShopping_cart_news() {
        return shopping_cart_news;
    }

    public void setShopping_cart_news(String shopping_cart_news) {
        this.shopping_cart_news = shopping_cart_news;
    }

    public List<BannerDTO> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerDTO> banner) {
        this.banner = banner;
    }

    public List<FreeGoodsDTO> getFree_goods() {
        return free_goods;
    }

    public void setFree_goods(List<FreeGoodsDTO> free_goods) {
        this.free_goods = free_goods;
    }

    public List<RecommendDTO> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendDTO> recommend) {
        this.recommend = recommend;
    }

    public List<FullReturnGoodsDTO> getFull_return_goods() {
        return full_return_goods;
    }

    public void setFull_return_goods(List<FullReturnGoodsDTO> full_return_goods) {
        this.full_return_goods = full_return_goods;
    }

    @Override
    public String toString() {
        return "FmHomeDTO{" +
                "invitation_status=" + invitation_status +
                ", img_config=" + img_config +
                ", store=" + store +
                ", store_id='" + store_id + '\'' +
                ", shopping_cart_news='" + shopping_cart_news + '\'' +
                ", banner=" + banner +
                ", free_goods=" + free_goods +
                ", recommend=" + recommend +
                ", full_return_goods=" + full_return_goods +
                '}';
    }
}
