package com.event;

/**
 * 首页限时活动倒计时结束，首页重新加载. No payload.
 */
public class HomeTimeOutEvent {
}
