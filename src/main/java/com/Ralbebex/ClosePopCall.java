/*
 * A one-method callback interface that an owner implements to handle closePop.
 */
package com.Ralbebex;

/**
 * 弹窗被关闭.
 */
public interface ClosePopCall {
    void closePop();
}
