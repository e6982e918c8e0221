/*
 * Carries no payload; posting an instance is the whole message.
 */
package com.event;

/**
 * 解绑店铺之后刷新特色版小站
 */

public class ReleaseSpecialtyPlateEvent {
    public ReleaseSpecialtyPlateEvent(){

    }
}
