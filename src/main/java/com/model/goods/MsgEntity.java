/*
 * Holds one read-only message string; it is null if never filled.
 */
package com.model.goods;

/**
 * 注册结果提示
 */
public class MsgEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
