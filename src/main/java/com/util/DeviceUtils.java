/*
 * Builds device descriptions: a newline-separated report of telephony and build values, the push
 * registration id from PushAgent, and short model and OS strings. The report reuses the same model
 * and OS formats as the two short getters, so changes to one format should be mirrored in the
 * other.
 */
package com.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.umeng.message.PushAgent;

public class DeviceUtils {
	//设备信息
	public static String getPhoneInfo(Context mCon) {
		// On Android the device id, line number, SIM serial and subscriber id getters require the
		// phone-state permission; without it they throw SecurityException and the whole report
		// fails.
		TelephonyManager tm = (TelephonyManager) mCon.getSystemService(Context.TELEPHONY_SERVICE);
		String DeviceId  = "\nDeviceId(IMEI) = " + tm.getDeviceId();
		String DeviceSoftwareVersion  = "\nDeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion();
		String Line1Number  = "\nLine1Number = " + tm.getLine1Number();
		String NetworkCountryIso  = "\nNetworkCountryIso = " + tm.getNetworkCountryIso();
		String NetworkOperator  = "\nNetworkOperator = " + tm.getNetworkOperator();
		String NetworkOperatorName  = "\nNetworkOperatorName = " + tm.getNetworkOperatorName();
		// NetworkType, PhoneType and SimState are added as raw TelephonyManager int codes, not as
		// names.
		String NetworkType  = "\nNetworkType = " + tm.getNetworkType();
		String PhoneType  = "\nPhoneType = " + tm.getPhoneType();
		String SimCountryIso  = "\nSimCountryIso = " + tm.getSimCountryIso();
		String SimOperator  = "\nSimOperator = " + tm.getSimOperator();
		String SimOperatorName  = "\nSimOperatorName = " + tm.getSimOperatorName();
		String SimSerialNumber  = "\nSimSerialNumber = " + tm.getSimSerialNumber();
		String SimState  = "\nSimState = " + tm.getSimState();
		String SubscriberId  = "\nSubscriberId(IMSI) = " + tm.getSubscriberId();
		String VoiceMailNumber  = "\nVoiceMailNumber = " + tm.getVoiceMailNumber();
		// Brand and model are joined with "--"; brand X and model Y give "X--Y".
		String PhoneModels  = "\nPhoneModels = "+Build.BRAND+"--"+Build.MODEL;
		// The release string and the kernel's os.version are joined with no separator between
		// them; os.name and os.arch follow, each after "--".
		String OperatingSystem  = "\nOperatingSystem = "+Build.VERSION.RELEASE+System.getProperty("os.version")+"--"+System.getProperty("os.name")+"--"+System.getProperty("os.arch");
		String result=DeviceId+DeviceSoftwareVersion+Line1Number+NetworkCountryIso+NetworkOperator+NetworkOperatorName+NetworkType+PhoneType+SimCountryIso+SimOperator+SimOperatorName+SimSerialNumber+SimState+SubscriberId+VoiceMailNumber+PhoneModels+OperatingSystem;
		return result;
	}
	//获取设备标识
	public static String getDeviceIMEI(Context context) {
		//友盟DeviceToken获取
		return PushAgent.getInstance(context).getRegistrationId();
	}
	/**
	 * 设备型号
	 * */
	public static String getPhoneModels(){
		String PhoneModels=Build.BRAND+"--"+Build.MODEL;
		return PhoneModels;
	}
	/**
	 * 手机系统信息
	 * */
	public static String getPhoneSystem(){
		String OperatingSystem=Build.VERSION.RELEASE+System.getProperty("os.version")+"--"+System.getProperty("os.name")+"--"+System.getProperty("os.arch");
		return OperatingSystem;
	}
}
