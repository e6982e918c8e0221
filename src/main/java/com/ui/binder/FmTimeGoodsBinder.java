/*
 * Holds one flash-sale floor of the home page. Its countdown is built once, at construction, from
 * the first sale entry, and none of its fields change after that.
 */
package com.ui.binder;

import com.model.home.HomeBaseEntity;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.util.DateUtil;
import com.util.timeout.TimeoutManager;

import java.util.List;

/**
 * Home flash-sale floor (floor type 5): the sale entries and one countdown for the floor, started
 * from the time the first entry's sale has left (beePromotionTime, in seconds).
 */
public class FmTimeGoodsBinder extends HomeBaseEntity {

    private final String store_id;
    private final String title;
    private final String isShow;
    private final List<HomeDataListNewEntity> flashSaleList;
    private final TimeoutManager timeoutManager;

    public FmTimeGoodsBinder(String sort, String storeId, String type, String title, String isShow,
            String frequency, List<HomeDataListNewEntity> flashSaleList) {
        super(sort);
        this.store_id = storeId;
        this.title = title;
        this.isShow = isShow;
        this.flashSaleList = flashSaleList;
        // A null list, an empty list or a null first entry gives 0 seconds left, so the countdown
        // then starts at zero.
        long left = flashSaleList == null || flashSaleList.isEmpty() || flashSaleList.get(0) == null
                ? 0 : flashSaleList.get(0).getBeePromotionTime();
        // The seconds left go through DateUtil's hour, minute and second helpers. The
        // TimeoutManager is created only here, so every call to getTimeoutManager returns the same
        // countdown.
        this.timeoutManager = new TimeoutManager(DateUtil.getHour(left), DateUtil.getMin(left), DateUtil.getSec(left));
    }

    public String getStore_id() {
        return store_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIsShow() {
        return isShow;
    }

    public List<HomeDataListNewEntity> getFlashSaleList() {
        return flashSaleList;
    }

    public TimeoutManager getTimeoutManager() {
        return timeoutManager;
    }
}
