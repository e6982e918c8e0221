/*
 * Contains no fields; subscribers rely solely on the event type.
 */
package com.event;

/**
 * 更新消息
 */

public class UpdateMessgeEvent {
    public UpdateMessgeEvent(){

    }
}
