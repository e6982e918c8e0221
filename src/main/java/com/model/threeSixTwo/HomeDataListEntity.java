package com.model.threeSixTwo;

import java.io.Serializable;

/**
 * 首页板块的一条数据. No field is read yet.
 */
public class HomeDataListEntity implements Serializable {
}
