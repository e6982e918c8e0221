/*
 * Empty type; receiving it carries no values beyond its class.
 */
package com.event;

/**
 * 更新客户列表
 */

public class UpdateClientEvent {
    public UpdateClientEvent(){

    }
}
