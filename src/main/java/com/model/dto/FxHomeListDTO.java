/*
 * Holds the share-to-earn home list: an image, two int counters and a list of FxHomeListResultDTO
 * items, with plain getters, setters and a toString.
 */
package com.model.dto;

import java.util.List;

//分享赚首页列表
public class FxHomeListDTO {
    //图片
    private String img;
    //个人点击数
    private int personal_click_num;
    //个人佣金数
    private int personal_commission_num;
    private List<FxHomeListResultDTO> result;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * An int field, so it reads 0 both when never set and when the count really is zero.
     */
    public int getPersonal_click_num() {
        return personal_click_num;
    }

    public void setPersonal_click_num(int personal_click_num) {
        this.personal_click_num = personal_click_num;
    }

    public int getPersonal_commission_num() {
        return personal_commission_num;
    }

    public void setPersonal_commission_num(int personal_commission_num) {
        this.personal_commission_num = personal_commission_num;
    }

    /**
     * Returns the list held, not a copy; it is null until setResult is called.
     */
    public List<FxHomeListResultDTO> getResult() {
        return result;
    }

    public void setResult(List<FxHomeListResultDTO> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "FxHomeListDTO{" +
                "img='" + img + '\'' +
                ", personal_click_num=" + personal_click_num +
                ", personal_commission_num=" + personal_commission_num +
                ", result=" + result +
                '}';
    }
}
