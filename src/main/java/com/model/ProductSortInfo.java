/*
 * Plain category record with public, unchecked fields; sub keeps child entries as a raw org.json
 * JSONArray.
 */
package com.model;

import org.json.JSONArray;

/**
 * 商品分类的数据类
 */
public class ProductSortInfo {
	public int id;  //分类Id
	public String name;
	public String img;
	public String sort;
	public String parent_id;
	public String path;
	public String imgs;
	public JSONArray sub;
}
