package com.model.shop;

/**
 * 云店资料（旧接口）
 */
public class StoreInfoEntity {
}
