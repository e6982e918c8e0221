/*
 * Groups one home-screen response: a share string, a list of FxHomeGoodsDTO items and a list of
 * BannerDTO banners. Each is stored as passed and not copied, so a caller that changes a list
 * after setting it changes what the getters return.
 */
package com.model.goods;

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
        // Nested lists print through their elements' own toString, so each goods item appears in
        // full.
        return "FxHomeDTO{" +
                "feelee_share='" + feelee_share + '\'' +
                ", list=" + list +
                ", banner=" + banner +
                '}';
    }
}
