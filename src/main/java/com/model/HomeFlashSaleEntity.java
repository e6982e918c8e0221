/*
 * One flash-sale slot holding an image path, an int sort key, a type string and two nested
 * objects, a goods entry and an enter item.
 */
package com.model;

public class HomeFlashSaleEntity {
    private String img_path;
    /**
     * sort is an int, so an unset value reads as 0 and sorts together with any entry set to 0.
     */
    private int sort;
    private String type;
    /**
     * goods and fsEnterItem are independent fields; nothing in this class ties either one to the
     * value of type.
     */
    private HomeSaleGoodsEntity goods;
    private HomeFsEnterItemEntity fsEnterItem;

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HomeSaleGoodsEntity getGoods() {
        return goods;
    }

    public void setGoods(HomeSaleGoodsEntity goods) {
        this.goods = goods;
    }

    public HomeFsEnterItemEntity getFsEnterItem() {
        return fsEnterItem;
    }

    public void setFsEnterItem(HomeFsEnterItemEntity fsEnterItem) {
        this.fsEnterItem = fsEnterItem;
    }

    @Override
    public String toString() {
        // The nested goods and fsEnterItem objects print through their own toString, or as null
        // when unset.
        return "HomeFlashSaleEntity{" +
                "img_path='" + img_path + '\'' +
                ", sort=" + sort +
                ", type='" + type + '\'' +
                ", goods=" + goods +
                ", fsEnterItem=" + fsEnterItem +
                '}';
    }
}
