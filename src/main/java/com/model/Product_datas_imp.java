/*
 * Keeps one process-wide list of ProductInfo items behind getInstance, filled with addPro, setData
 * or setProdatas and shrunk with delete or ClearnProdatas. getProdatas2 rebuilds a second list
 * holding one item per sku_id each time it is called, so it reflects prodatas at that moment.
 */
package com.model;

import com.model.goods.ProductInfo;
import com.widget.Lg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Product_datas_imp {
	private static Product_datas_imp proimp;
	private List<ProductInfo> prodatas = new ArrayList<ProductInfo>();
	Map<String, ProductInfo> datamap;

	private List<ProductInfo> prodatas2 = new ArrayList<ProductInfo>();

	private Product_datas_imp() {

	}

	public List<ProductInfo> getProdatas() {
		return prodatas;
	}

	public void setData(int parent,ProductInfo pf){
		prodatas.set(parent, pf);
	}
	public List<ProductInfo> getProdatas2() {
		updata1(prodatas);
		return prodatas2;
	}

	public void ClearnProdatas() {
		prodatas.clear();
		prodatas2.clear();
		// datamap is only created once updata1 has run
		if (datamap != null) {
			datamap.clear();
		}
	}
	/**
	 * Rebuilds datamap and prodatas2 from the held prodatas list. For items with sku_id 5, 7 and
	 * 5, put keeps the last 5, so prodatas2 gets two items, in HashMap key order rather than add
	 * order.
	 */
	public void updata1(List<ProductInfo> datas){

		datamap = new HashMap<String, ProductInfo>();
		datamap.clear();

		// one entry per sku_id
		for (int i = 0; i < prodatas.size(); i++) {
			ProductInfo info = prodatas.get(i);
			datamap.put(info.sku_id, info);
		}
		
		Set<String> keys = datamap.keySet();
		Iterator<String> it1 = keys.iterator();
		prodatas2.clear();
		while (it1.hasNext()) {
			ProductInfo info = datamap.get(it1.next());
			prodatas2.add(info);
		}
		
	}

	public void setProdatas(List<ProductInfo> prodatas) {
		this.prodatas = prodatas;
	}

	public void addPro(ProductInfo info) {

		prodatas.add(info);
		
	}

	/**
	 * Removes only the first item that equals info; with no match the list is unchanged.
	 */
	public void delete(ProductInfo info) {
		Lg.e("add ---删除完毕，商品sku_id是："
				+ info.sku_id);
		for (int i = 0; i < prodatas.size(); i++) {
			if (prodatas.get(i).equals(info)) {
				prodatas.remove(prodatas.get(i));
				break;
			}
		}
	}

	public static Product_datas_imp getInstance() {

		if (proimp == null) {
			synchronized (Product_datas_imp.class) {
				if (proimp == null) {
					proimp = new Product_datas_imp();
				}

			}
		}

		return proimp;
	}

}
