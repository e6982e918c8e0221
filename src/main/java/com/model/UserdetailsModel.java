package com.model;

/**
 * 用户资料（旧接口）
 */
public class UserdetailsModel {
}
