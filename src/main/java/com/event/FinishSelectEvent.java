package com.event;

/**
 * 认证已提交，关闭认证方式选择页. No payload.
 */
public class FinishSelectEvent {
}
