package com.event;

/**
 * 红包已发出，订阅者重新加载红包记录. No payload.
 */
public class SendRedPacketEvent {
}
