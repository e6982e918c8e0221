/*
 * Carries no data; subscribers react to the class type alone.
 */
package com.event;

public class CouponCloseEvent {
    public CouponCloseEvent(){

    }
}
