/*
 * Mutable bean for one product's promotion data, with plain getters and setters and no checks;
 * every value is a String except restriction.
 */
package com.model;

public class PromotionObjEntity {
    private String is_promotion;
    private String ku_num;
    private String promotion_price;
    /**
     * Typed as Object, unlike the String restriction in ProductNativeDetailEntity, so it holds
     * whatever was set and callers must check its type before casting.
     */
    private Object restriction;
    /**
     * act_status is raw text; nothing in this class compares it or extime against the clock.
     */
    private String act_status;
    private String extime;

    public String getIs_promotion() {
        return is_promotion;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public String getKu_num() {
        return ku_num;
    }

    public void setKu_num(String ku_num) {
        this.ku_num = ku_num;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public Object getRestriction() {
        return restriction;
    }

    public void setRestriction(Object restriction) {
        this.restriction = restriction;
    }

    public String getAct_status() {
        return act_status;
    }

    public void setAct_status(String act_status) {
        this.act_status = act_status;
    }

    public String getExtime() {
        return extime;
    }

    public void setExtime(String extime) {
        this.extime = extime;
    }
}
