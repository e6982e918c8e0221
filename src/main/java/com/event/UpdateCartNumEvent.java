/*
 * No data inside; the event is identified only by its class.
 */
package com.event;

public class UpdateCartNumEvent {
    public UpdateCartNumEvent(){

    }
}
