/*
 * Holds one product specification as thirteen private string fields, built either from positional
 * arguments or from a JSON object. The class declares no getters.
 */
package com.model;

import org.json.JSONObject;

public class GoodsSpecificationInfo {
	
	private String product_id;

    private String sku_id;

    private String sku_no;

    private String title;

    private String img;

    private String market_price;

    private String sell_price;

    private String weight;

    private String restriction;

    private String content;

    private String main_content;

    private String stock;

    private String xg;

    
    /**
     * Argument order must match the parameter list exactly. Every parameter is a String, so
     * swapping two of them, such as market_price and sell_price, still compiles.
     */
    public GoodsSpecificationInfo(
    		String product_id ,String sku_id ,String sku_no ,String title ,String img ,String market_price ,String sell_price ,String weight ,String restriction ,String content,
    		String main_content,String stock,String xg)
    {
    	this.product_id = product_id;
    	this.sku_id = sku_id;
    	this.sku_no = sku_no;
    	this.title = title;
    	this.img = img;
    	this.market_price = market_price;
    	this.sell_price = sell_price;
    	this.weight = weight;
    	this.restriction = restriction;
    	this.content = content;
    	this.main_content = main_content;
    	this.stock = stock;
    	this.xg = xg;
    }
    
    /**
     * optString turns an absent key into an empty string and converts non-string values to text,
     * so a numeric stock of 5 is stored as "5".
     */
    public GoodsSpecificationInfo(JSONObject obj)
    {
    	product_id = obj.optString("product_id");
    	sku_id = obj.optString("sku_id");
    	sku_no = obj.optString("sku_no");
    	title = obj.optString("title");
    	img = obj.optString("img");
    	market_price = obj.optString("market_price");
    	sell_price = obj.optString("sell_price");
    	weight = obj.optString("weight");
    	restriction = obj.optString("restriction");
    	content = obj.optString("content");
    	main_content = obj.optString("main_content");
    	stock = obj.optString("stock");
    	xg = obj.optString("xg");
    }
}
