/*
 * Checks a URL against two string-array resources, a black list and a white list, by plain
 * substring containment. Each method returns true at the first entry the URL contains.
 */
package com.util;

import android.content.Context;

import com.fl.activity.R;

/**
 * 内置广告过滤工具
 */
public class ADFilterTool {
	/**
	 * hasAd:内置广告过滤的黑名单。
	 */
	public static boolean hasAd(Context mContext, String url) {
		boolean ad = false;
		// The array is read from resources again on every call; nothing is cached between calls.
		String[] adUrls = mContext.getResources().getStringArray(R.array.adBlockUrl_Black);
		for(String adUrl : adUrls ) {
			if(url.contains(adUrl)) {
				ad = true;
				break;
			}
		}
		return ad;
	}

	/**
	 * hasAdWhite:内置广告的过滤白名单。
	 */
	public static boolean hasAdWhite(Context mContext, String url) {
		boolean ad = false;
		String[] adUrls = mContext.getResources().getStringArray(R.array.adBlockUrl_White);
		for(String adUrl : adUrls ) {
			if(url.contains(adUrl)) {
				ad = true;
				break;
			}
		}
		return ad;
	}
}
