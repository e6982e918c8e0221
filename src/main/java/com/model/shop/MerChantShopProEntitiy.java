/*
 * Groups the pieces of one merchant shop product listing: a footer-plus-goods page in list, a
 * status string, store details and a list of category entries. Each setter stores the given
 * reference as is and each getter returns it, so a caller that changes a returned list or object
 * changes this one too.
 */
package com.model.shop;

import com.model.goods.CateInfoEntity;

import java.util.List;

public class MerChantShopProEntitiy {

    private MerChantShopProFootEntity list;
    private String list_status;
    private MerChantShopProStoreInfoEntity store_info;
    private List<CateInfoEntity> cate_info;

    public MerChantShopProFootEntity getList() {
        return list;
    }

    public void setList(MerChantShopProFootEntity list) {
        this.list = list;
    }

    public String getList_status() {
        return list_status;
    }

    public void setList_status(String list_status) {
        this.list_status = list_status;
    }

    public MerChantShopProStoreInfoEntity getStore_info() {
        return store_info;
    }

    public void setStore_info(MerChantShopProStoreInfoEntity store_info) {
        this.store_info = store_info;
    }


    public List<CateInfoEntity> getCate_info() {
        return cate_info;
    }

    public void setCate_info(List<CateInfoEntity> cate_info) {
        this.cate_info = cate_info;
    }
}
