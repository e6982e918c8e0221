/*
 * Wraps the list of flash-sale sessions; the list is null until filled.
 */
package com.model.goods;

import java.util.List;

/**
 * 限时抢购场次
 */
public class BuyLimitTitleListEntity {
    private List<BuyLimitTitleList> resultList;

    public List<BuyLimitTitleList> getResultList() {
        return resultList;
    }
}
