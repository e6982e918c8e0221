package com.model;

/**
 * 修改密码结果（旧接口）
 */
public class ChangePwd {
}
