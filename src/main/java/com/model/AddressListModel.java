package com.model;

/**
 * 收货地址列表（旧接口）
 */
public class AddressListModel {
}
