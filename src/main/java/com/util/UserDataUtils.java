/*
 * Groups the login-signing, storage and formatting helpers. Request signing reads the login state
 * from App.Companion and adds four auth fields to the caller's parameter map. User data is kept in
 * the userInfo preference file, addresses in addressInfo, and the first-run flag in first_pref.
 * The price formatters and the phone check do not touch stored state.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.App;
import com.widget.Lg;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 客户信息获取公共类
 */
public class UserDataUtils {
	/**
	 * Preference file name that only isFirst reads.
	 */
	private static String SHAREDPREFERENCES_NAME = "first_pref";
	/**
	 * Same text as the file name that the address methods spell out directly.
	 */
	public static final String KEY = "addressInfo";

	/**
	 * 已登录时读取验证相关参数,写入请求的参数Map
	 * 
	 * @param parms
	 *            参数Map
	 */
	public static void initrequest_check(Context context,Map<String, String> parms) {
		// When no one is logged in, the map is left unchanged and gets no auth fields. The sign is
		// the lowercased MD5 result of check code, user name and UTC time joined in that order.
		// The same time string is also sent as timestamp.
		if (App.Companion.isLogin()) {
			String name = App.Companion.getUserName();
			String code = App.Companion.getCheckCode();
			String time = DateUtil.getUTCTime();
			String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
			parms.put("username", name);// 账号
			parms.put("check_code", code);// 密钥
			parms.put("sign", timestamp);
			parms.put("timestamp", time);// 时间
		}
	}

	/**
	 * 已登录时读取验证相关参数,写入请求的参数Map
	 * 
	 * @param parms
	 *            参数Map
	 */
	public static void initrequest_check(
			Map<String, String> parms) {
		// Gives the same entries as the overload that takes a Context, which never uses that
		// Context.
		if (App.Companion.isLogin()) {
			String name = App.Companion.getUserName();
			String code = App.Companion.getCheckCode();
			String time = DateUtil.getUTCTime();
			String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
			parms.put("username", name);// 账号
			parms.put("check_code", code);// 密钥
			parms.put("sign", timestamp);
			parms.put("timestamp", time);// 时间
		}
	}

	/**
	 * 存储(修改,添加等)客户的信息,userInfo为存储文件名keyStr为内容键值valueStr为内容值
	 * 
	 * @param keyStr
	 * @param valueStr
	 */
	public static void saveUserIndo(String keyStr, String valueStr) {
		SharedPreferences userInfoPreferences = App.Companion.getInstance()
				.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfoPreferences.edit();
		editor.putString(keyStr, valueStr);
		// commit writes synchronously, so the value is stored by the time the method returns.
		editor.commit();
		Lg.e("saveUserIndo");
	}

	/**
	 * 存储(修改,添加等)address信息,addressInfo为存储文件名keyStr为内容键valueStr为内容值
	 * 
	 * @param keyStr
	 * @param valueStr
	 */
	public static void saveAddressInfo(String keyStr, String valueStr) {
		SharedPreferences addressInfoPreferences = App.Companion.getInstance()
				.getSharedPreferences("addressInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = addressInfoPreferences.edit();
		editor.putString(keyStr, valueStr);
		editor.commit();
	}

	/**
	 * 获取addressInfo中keyStr对应的信息,没有则返回null
	 * 
	 * @return
	 */
	public static String getAddressInfo(String keyStr) {
		// Returns null, not an empty string, when the key was never saved.
		String addressStr = App.Companion.getInstance().getSharedPreferences(
				"addressInfo", Context.MODE_PRIVATE)
				.getString(keyStr, null);
		return addressStr;
	}

	/**
	 * 获取客户的信息
	 * 
	 * @param keyStr
	 * @param defaultvalueStr
	 * @return
	 */
	public static String getUEvaule(String keyStr, String defaultvalueStr) {
		SharedPreferences userInfoPreferences = App.Companion.getInstance()
				.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		return userInfoPreferences.getString(keyStr, defaultvalueStr);
	}

	/**
	 * 获取当前使用者的姓名，我们使用的是手机登陆，所以名字就是手机号(不为null)
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getUseName(Context mContext) {
		// Never returns null: a null context or a missing telephone entry both give an empty
		// string.
		if (mContext == null) {
			return "";
		}
		return mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getString("telephone", "");
	}

	/**
	 * 获取当前使用者的姓名，因为我们使用的是手机登陆，所以名字就是手机号(不为null)
	 * 
	 * @return
	 */
	public static String getUseName() {
		return getUseName(App.Companion.getInstance());
	}

	/**
	 * 删除userInfo中的所有数据
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean removeUserIndo(Context mContext) {
		// Returns false when the context is null or when clearing throws. The context is only
		// checked for null; the file is opened through the App instance.
		boolean isRemove = false;
		if (mContext != null) {
			try {
				SharedPreferences userInfoPreferences = App.Companion
						.getInstance().getSharedPreferences("userInfo",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = userInfoPreferences.edit();
				editor.clear();
				editor.commit();
				isRemove = true;
			} catch (Exception e) {
			} catch (Error e) {
			}
		}
		return isRemove;
	}

	/**
	 * 保留2位小数显示
	 * 
	 * @param price3
	 * @return
	 */
	public static String getPrice(double price3) {
		// Rounds half-even to two places and keeps at least one integer digit, so 3.456 gives 3.46
		// and 0.5 gives 0.50. The decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat("######0.00");
		String price_string = df.format(price3);
		return price_string;
	}
	
	
	
	
	/**
	 * 取整显示
	 * 
	 * @param price3
	 * @return
	 */
	public static String IntegerFormat(double price3) {
		// Rounds half-even, so 1.5 gives 2 but 0.5 gives 0.
		DecimalFormat df = new DecimalFormat("######0");
		String price_string = df.format(price3);
		return price_string;
	}

	// 判断是否为手机号
	public static boolean isMobileNum(String num) {
		// Accepts 11 digits that start with 1 and have a second digit from 3 to 9, with an
		// optional 86 in front. A null num throws from matcher.
		Pattern p = Pattern.compile("^(86){0,1}1[3456789]\\d{9}$");
		Matcher m = p.matcher(num);
		return m.matches();
	}

	/**
	 * 返回之前是否已调用过（首次调用返回false），并记录本次调用
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean isFirst(Context mContext) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				SHAREDPREFERENCES_NAME, mContext.MODE_PRIVATE);
		// Reads the flag before writing true, so the first call on a fresh preference file returns
		// false and every later call returns true.
		boolean isFirstIn = mPreferences.getBoolean("isFirstIn", false);
		mPreferences.edit().putBoolean("isFirstIn", true).commit();
		return isFirstIn;
	}

}
