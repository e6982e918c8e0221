/*
 * One entry of a flash-sale list: an image path, a sort key, a type string, a goods item and an
 * entry-item block. It is a plain mutable bean whose fields are set and read one by one with no
 * checks, so object fields stay null until set.
 */
package com.model.home;

//限时抢购实体。
public class HomeFlashSaleEntity {
    private String img_path;
    /**
     * Primitive int, so an unset sort reads as 0 rather than null, and entries with no sort set
     * all tie at 0 when ordered by it.
     */
    private int sort;
    private String type;
    private HomeSaleGoodsEntity goods;
    private HomeFsEnterItemEntity fsEnterItem; //显示那个限时抢购 板块。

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
        return "HomeFlashSaleEntity{" +
                "img_path='" + img_path + '\'' +
                ", sort=" + sort +
                ", type='" + type + '\'' +
                ", goods=" + goods +
                ", fsEnterItem=" + fsEnterItem +
                '}';
    }
}
