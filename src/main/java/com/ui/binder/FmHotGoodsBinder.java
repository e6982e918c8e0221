package com.ui.binder;

import com.model.home.HotGoodsEntity;

import java.util.List;

/**
 * Row of (up to two) hot goods of a shop.
 */
public class FmHotGoodsBinder {

    private final String storeId;
    private final List<HotGoodsEntity> list;

    public FmHotGoodsBinder(String storeId, List<HotGoodsEntity> list) {
        this.storeId = storeId;
        this.list = list;
    }

    public String getStoreId() {
        return storeId;
    }

    public List<HotGoodsEntity> getList() {
        return list;
    }
}
