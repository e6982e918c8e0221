/*
 * Field-less class; the type alone tells subscribers what happened.
 */
package com.event;

/**
 * 更新我参与的列表
 */

public class UpdateMyCutListEvent {
    public UpdateMyCutListEvent(){

    }
}
