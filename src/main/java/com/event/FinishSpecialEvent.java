package com.event;

/**
 * 关闭专题活动页. No payload.
 */
public class FinishSpecialEvent {
}
