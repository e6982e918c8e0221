/*
 * Pairs one footer object with the list of goods rows for a page, and MerChantShopProEntitiy holds
 * it in its list field. Both setters keep the caller's references without copying.
 */
package com.model.shop;

import com.model.FootEntity;

import java.util.List;

public class MerChantShopProFootEntity {

    private FootEntity foot;
    private List<MerChantShopProGoodsInfoEntity> goods_info;


    public FootEntity getFoot() {
        return foot;
    }

    public void setFoot(FootEntity foot) {
        this.foot = foot;
    }

    public List<MerChantShopProGoodsInfoEntity> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(List<MerChantShopProGoodsInfoEntity> goods_info) {
        this.goods_info = goods_info;
    }


}
