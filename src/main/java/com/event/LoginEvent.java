/*
 * Empty type with no fields; only its class identifies the event.
 */
package com.event;

/**
 * 登录成功
 */

public class LoginEvent {
    public LoginEvent(){

    }
}
