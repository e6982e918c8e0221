/*
 * Carries a page count that no code here sets, so it reads 0 unless filled reflectively.
 */
package com.model.home;

/**
 * 列表分页信息.
 */
public class HomeHotGoodsFootEntity {
    private int total_page;

    public int getTotal_page() {
        return total_page;
    }
}
