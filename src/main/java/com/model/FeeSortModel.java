package com.model;

/**
 * 分润排行（旧接口）
 */
public class FeeSortModel {
}
