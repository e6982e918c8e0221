/*
 * Event that carries one AddressEntity to its receivers. The constructor and setter store the
 * reference unchanged, and it may be null.
 */
package com.event;

import com.model.mine.AddressEntity;

//接收eventbus传过来的值并更新界面
public class MessageEvent {
    private AddressEntity bean;


    public MessageEvent(AddressEntity  bean) {
        this.bean=bean;

    }


    public AddressEntity getBean() {
        return bean;
    }

    public void setBean(AddressEntity bean) {
        this.bean = bean;
    }
}
