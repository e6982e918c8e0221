/*
 * Empty event class with no data; its type is the signal.
 */
package com.event;

/**
 * 展示我的砍价的数量
 */

public class ShowCutEvent {
    public ShowCutEvent(){

    }
}
