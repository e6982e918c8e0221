/*
 * Groups a feelee_share string with a goods list and a banner list, and prints all three through
 * toString.
 */
package com.model;

import com.model.dto.BannerDTO;

import java.util.List;

public class FxHomeDTO {

    private String feelee_share;
    private List<FxHomeGoodsDTO> list;
    private List<BannerDTO> banner;

    public String getFeelee_share() {
        return feelee_share;
    }

    public void setFeelee_share(String feelee_share) {
        this.feelee_share = feelee_share;
    }

    public List<FxHomeGoodsDTO> getList() {
        return list;
    }

    public void setList(List<FxHomeGoodsDTO> list) {
        this.list = list;
    }

    public List<BannerDTO> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerDTO> banner) {
        this.banner = banner;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, so every FxHomeGoodsDTO element appears with
        // its full field dump. A null list prints as null.
        return "FxHomeDTO{" +
                "feelee_share='" + feelee_share + '\'' +
                ", list=" + list +
                ", banner=" + banner +
                '}';
    }
}
