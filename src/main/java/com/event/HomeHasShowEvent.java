package com.event;

/**
 * 首页内容已显示. No payload.
 */
public class HomeHasShowEvent {
}
