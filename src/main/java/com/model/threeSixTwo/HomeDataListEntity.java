package com.model.threeSixTwo;

/**
 * 首页板块的一条数据. No field is read yet.
 */
public class HomeDataListEntity {
}
