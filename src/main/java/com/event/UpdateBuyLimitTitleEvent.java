/*
 * Holds no fields; subscribers dispatch on the class type alone.
 */
package com.event;

/**
 * 更新限时抢购标题
 */

public class UpdateBuyLimitTitleEvent {
    public UpdateBuyLimitTitleEvent(){

    }
}
