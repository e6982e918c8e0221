package com.event;

/**
 * 关注的店铺有变动，订阅者从第一页重新加载. No payload.
 */
public class UpdateFmFocusEvent {
}
