package com.model;

/**
 * 城市列表（旧接口）
 */
public class CityListModel {
}
