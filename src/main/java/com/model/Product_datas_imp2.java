/*
 * Holds a second process-wide ProductInfo list behind getInstance; getprodatas returns that same
 * list for callers to fill or read, and ClearnProdatas empties it in place.
 */
package com.model;

import com.model.goods.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class Product_datas_imp2 {
	private static Product_datas_imp2 proimp;
	private List<ProductInfo> prodatas = new ArrayList<ProductInfo>();

	private Product_datas_imp2() {

	}

	public List<ProductInfo> getprodatas() {
		return prodatas;
	}
	public void ClearnProdatas(){
		prodatas.clear();
	}

	public static Product_datas_imp2 getInstance() {

		if (proimp == null) {
			synchronized (Product_datas_imp2.class) {
				if (proimp == null) {
					proimp = new Product_datas_imp2();
				}

			}
		}

		return proimp;
	}

}
