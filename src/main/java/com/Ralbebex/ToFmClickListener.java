package com.Ralbebex;

/**
 * 首页商品点击后跳到店铺（FM）页; storeId is the store to show.
 */
public interface ToFmClickListener {
    void onClickToFm(String storeId);
}
