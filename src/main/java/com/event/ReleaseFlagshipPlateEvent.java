/*
 * Field-less event; receivers match on this exact class type.
 */
package com.event;

/**
 * 解绑店铺成功之后刷新旗舰版小站
 */

public class ReleaseFlagshipPlateEvent {
    public ReleaseFlagshipPlateEvent(){

    }
}
