/*
 * Holds no state; receiving an instance is the entire signal.
 */
package com.event;

public class LoginoutEvent {
    public LoginoutEvent(){

    }
}
