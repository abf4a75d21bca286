/*
 * Gathers device, app, network and identity details on Android and returns them as strings or
 * string maps. buildDeviceInfo calls most of the other getters once each. addDeviceIds and
 * addGameParams add identifiers and channel values to a map the caller supplies. The device ID is
 * chosen by getDeviceId2 in this order: stored OAID, then the hardware ID, then
 * getOrCreateDeviceId. Two static fields cache the OAID and the generated ID for the life of the
 * process. The /proc readers split text on whitespace, pick tokens by position, and fall back to
 * blank or zero values on IOException.
 */
package com.jalravex.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.gm88.game.core.ChannelReader;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.util.FileUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

	/**
	 * The tag is the class's toString, "class com.jalravex.utils.DeviceUtils", not the simple class
	 * name.
	 */
	private static final String LOG_TAG = DeviceUtils.class.toString();

	/**
	 * Filled by getOaid from preferences. An empty stored value is cached as empty, so the
	 * preference read repeats on every call until a real OAID has been stored.
	 */
	public static String cachedOaid = null;
	/**
	 * Set only at the end of getOrCreateDeviceId. It is public and non-final, so any class can
	 * overwrite it.
	 */
	public static String cachedDeviceId = null;

	/**
	 * Builds a new map with fourteen keys. "sys_mod" and "pb" are fixed literals. getScreenInfo
	 * casts its argument to Activity, so context must be an Activity here.
	 */
	public static Map<String, String> buildDeviceInfo(Context context) {
		Map<String, String> deviceinfo = new HashMap<String, String>();
		deviceinfo.put("devid", getDeviceId2(context));
		deviceinfo.put("appname", getAppPackageName(context));
		deviceinfo.put("appver", String.valueOf(getAppVersionCode(context)));
		deviceinfo.put("dev_mod", getDeviceModel());
		deviceinfo.put("cpu", getCpuInfo());
		// getTotalMemory returns a double, so this text uses Double formatting. For example,
		// 3900837888 bytes becomes "3.900837888E9".
		deviceinfo.put("mem", String.valueOf(getTotalMemory()));
		deviceinfo.put("ava_mem", String.valueOf(getAvailMemory(context)));
		deviceinfo.put("sys_mod", "1");
		deviceinfo.put("sys_ver", String.valueOf(getSdkVersion()));
		deviceinfo.put("pb", "0");
		deviceinfo.put("reso", getScreenInfo(context));
		// The NET_ code as text, for example "4" on Wi-Fi or "0" when offline.
		deviceinfo.put("net_mod", String.valueOf(getNetworkType2(context)));
		deviceinfo.put("operator", getSimOperator2(context));
		deviceinfo.put("phone", getPhoneNumber(context));
		return deviceinfo;
	}

	// 获取设备号：优先使用OAID，其次IMEI，最后使用本地保存的设备标识
	public static String getDeviceId2(Context context) {
		// A non-empty OAID wins outright, so no permission check or telephony lookup runs once one
		// is stored.
		String s = getOaid(context);
		if (!TextUtils.isEmpty(s)) {
			return s;
		}
		// Without READ_PHONE_STATE the hardware ID cannot be requested, so the persisted generated
		// ID is used instead.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
				PackageManager.PERMISSION_GRANTED) {
			return getOrCreateDeviceId(context);
		}
		// From API level 29 ordinary apps no longer receive the hardware device ID, so the
		// generated ID is used even when the permission is granted.
		if (Build.VERSION.SDK_INT >= 29) {
			return getOrCreateDeviceId(context);
		}
		TelephonyManager phoneMgr = (TelephonyManager) context.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = phoneMgr.getDeviceId();
		// TextUtils.isEmpty treats both null and "" as empty, so either result falls back to the
		// generated ID.
		if (TextUtils.isEmpty(deviceId)) {
			return getOrCreateDeviceId(context);
		} else {
			return deviceId;
		}
	}

	// 获取设备标识。
	public static String getOrCreateDeviceId(Context context) {
		// A hit returns at once. The cache is filled only at the end of this method, so the
		// file-read branch below never fills it.
		if (!TextUtils.isEmpty(cachedDeviceId)) {
			return cachedDeviceId;
		}
		// 先查找文件保存的设备ID
		String deviceId;
		// Both storage permissions must be granted (0 equals PackageManager.PERMISSION_GRANTED)
		// before the copy kept through FileUtils is used.
		if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == 0
				&& ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
			// A non-empty saved ID returns without setting cachedDeviceId, so each later call
			// reads the file again.
			String savedId = FileUtils.readDeviceId(context);
			if (!TextUtils.isEmpty(savedId)) {
				return savedId;
			}
			// 文件没有保存设备ID时，从偏好设置读取或新建，并保存到文件
			SharedPreferences pref = context.getSharedPreferences("DeviceIdfile", Context.MODE_PRIVATE);
			// Both branches share the "DeviceId" key in the "DeviceIdfile" preferences. A missing
			// key yields "", which leads to a new random UUID.
			deviceId = pref.getString("DeviceId", "");
			if (TextUtils.isEmpty(deviceId)) {
				UUID uid = UUID.randomUUID();
				deviceId = uid.toString();
			}
			// The preference value or the new UUID is written through FileUtils, so the next call
			// finds it at the file step first.
			FileUtils.saveDeviceId(context, deviceId);
		} else {
			// Without both storage permissions, only preferences are used. This branch also stores
			// a newly created UUID there.
			SharedPreferences pref = context.getSharedPreferences("DeviceIdfile", Context.MODE_PRIVATE);
			deviceId = pref.getString("DeviceId", "");

			if (TextUtils.isEmpty(deviceId)) {
				UUID uid = UUID.randomUUID();
				deviceId = uid.toString();
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("DeviceId", deviceId);
				// commit writes synchronously, so the new ID is persisted before the method
				// returns. Later calls in a new process read the same value.
				editor.commit();

			}

		}
		cachedDeviceId = deviceId;
		return deviceId;
	}

	// 获取设备号
	public static String getDeviceNo(Context context) {
		// Plain alias of getDeviceId2, with the same fallback order and result.
		return getDeviceId2(context);
	}

	/**
	 * 获取OAID
	 */
	public static String getOaid(Context context) {
		if (context == null) {
			// A null context gives null rather than "".
			return null;
		}
		String s;
		if (TextUtils.isEmpty(cachedOaid)) {
			// The value is read through PrefsUtil under "device_oaid", with "" as the default.
			s = PrefsUtil.getString("device_oaid", "");
			cachedOaid = s;
		} else {
			s = cachedOaid;
		}
		return s;
	}
	// 获取mac地址
	public static String getMacAddress(Context context) {
		String result = "";
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					// When WifiManager or the connection info is null, the result stays "".
					result = wifiInfo.getMacAddress();
				}
			}
			return result;
		} catch (Exception e) {
			// Any exception returns this fixed message plus the exception text instead of an
			// address. An empty check alone cannot tell a failure from a real value.
			return " 获取本机mac地址出错,请保证是WIFI,或者请重新打开网络!\n" + e.getMessage();
		}
	}

	// 获取CPU信息
	public static String getCpuInfo() {

		String str1 = "/proc/cpuinfo";

		String str2 = "";

		// Slot 0 collects tokens from the first line and slot 1 takes one token from the second
		// line. Both stay "" if reading fails, which gives "{,}".
		String[] cpuInfo = { "", "" }; // 1-cpu型号 //2-cpu频率

		String[] arrayOfString;

		BufferedReader localBufferedReader = null;

		try {

			// 获取CPU型号
			FileReader fr = new FileReader(str1);

			localBufferedReader = new BufferedReader(fr, 8192);

			str2 = localBufferedReader.readLine();

			arrayOfString = str2.split("\\s+");

			// Starting at index 2 skips the label and the colon. For example, "Processor : abc rev
			// 4" gives "abc rev 4 ", with a trailing space.
			for (int i = 2; i < arrayOfString.length; i++) {

				cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";

			}

			str2 = localBufferedReader.readLine();

			arrayOfString = str2.split("\\s+");

			// Only index 2 of the second line is kept. For example, "BogoMIPS : 38.40" gives
			// "38.40".
			cpuInfo[1] += arrayOfString[2];

			// The reader is closed again in finally. A second close on a BufferedReader has no
			// effect.
			localBufferedReader.close();

		} catch (IOException e) {

			e.printStackTrace();

		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException ignored) {
				}
			}
		}

		// Result shape is "{model,value}", for example "{abc rev 4 ,38.40}".
		StringBuilder cpuinfoBuildr = new StringBuilder("{");
		cpuinfoBuildr.append(cpuInfo[0]);
		cpuinfoBuildr.append(",");
		cpuinfoBuildr.append(cpuInfo[1]);
		cpuinfoBuildr.append("}");

		return cpuinfoBuildr.toString();
	}

	public static int getNetworkType2(Context context) {
		Context appContext = context.getApplicationContext();
		ConnectivityManager manager = (ConnectivityManager) appContext
				.getSystemService(appContext.CONNECTIVITY_SERVICE);
		// A null network or a network that is not connected returns NET_NONE. Other types go by
		// type name: "WIFI" gives NET_WIFI, "MOBILE" goes to the proxy and generation checks, and
		// any other name returns NET_NONE.
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		if (networkInfo == null || !networkInfo.isConnected()) {
			return NET_NONE;
		}

		String nType = networkInfo.getTypeName();

		if (nType.equalsIgnoreCase("WIFI")) {
			return NET_WIFI;
		} else if (nType.equalsIgnoreCase("MOBILE")) {
			// If using a proxy, report the proxy type
			if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
				// A set default proxy host takes precedence over radio type, so a mobile link
				// behind a proxy reports 1 even on LTE.
				return NET_PROXY;
			} else {
				// we're connected direct, check the network type
				if (isThirdGenNetwork(appContext)) {
					// For example, LTE makes isThirdGenNetwork return true, giving 3, while EDGE
					// gives false and so 2.
					return NET_3G;// 3G
				} else {
					return NET_2G;// 2G
				}
			}
		} else {
			return NET_NONE;
		}

	}

	/**
	 * 获取设备信息 参数含义： [0]表示设备型号（Build.MODEL）；
	 * [1]表示内核版本（获取 /proc/version 的第三列）； [2]表示操作系统的版本（Build.VERSION.
	 * RELEASE）；
	 * [3]表示用户界面上显示的版本标识（Build.DISPLAY）； [4]表示SDK版本号（Build.VERSION.SDK_INT）
	 * 
	 * 
	 * @return
	 */
	public static String[] getBuildInfo() {
		// All five slots start as "", so slot 1 stays "" when /proc/version cannot be read.
		String[] buildInfo = { "", "", "", "", "" };
		buildInfo[0] = android.os.Build.MODEL;
		String str1 = "/proc/version";
		String str2 = "";
		String[] arrayOfString;
		try (BufferedReader localBufferedReader = new BufferedReader(new FileReader(str1), 8192)) {
			str2 = localBufferedReader.readLine();
			arrayOfString = str2.split("\\s+");
			// This is the third whitespace token of the first line. For example, "Linux version
			// 4.14.117 ..." gives "4.14.117".
			buildInfo[1] = arrayOfString[2];
			localBufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		buildInfo[2] = android.os.Build.VERSION.RELEASE;
		buildInfo[3] = android.os.Build.DISPLAY;

		buildInfo[4] = String.valueOf(android.os.Build.VERSION.SDK_INT);

		return buildInfo;
	}

	/**
	 * 获取可用内存大小
	 * 
	 * @param context
	 * @return
	 */
	public static long getAvailMemory(Context context) {
		// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

		// getMemoryInfo fills mi in place. availMem is a byte count.
		am.getMemoryInfo(mi);

		return mi.availMem;
	}

	/**
	 * 获取总内存大小
	 * 
	 * @return
	 */
	public static double getTotalMemory() {
		String str1 = "/proc/meminfo";// 系统内存信息文件

		String str2;

		String[] arrayOfString;

		long initial_memory = 0;

		try (BufferedReader localBufferedReader = new BufferedReader(new FileReader(str1), 8192)) {

			str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

			arrayOfString = str2.split("\\s+");

			// Token 1 of the "MemTotal: n kB" line is the kB count. For example, 3809412 * 1024L =
			// 3900837888 bytes. The long multiplier keeps the product from overflowing int.
			initial_memory = initial_memory + Double.valueOf(arrayOfString[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte

			localBufferedReader.close();

		} catch (IOException e) {

			e.printStackTrace();

		}

		// This stays 0 when the file cannot be read. The long is widened to double on return.
		return initial_memory;
	}

	/**
	 * 判断 sdcard 卡是否已装入
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// A read-only mount also counts as mounted, so getExternalStoragePath may return a path
		// that cannot be written.
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取外部存储器目录
	 */
	public static String getExternalStoragePath() {
		if (isExternalStorageMounted()) {
			LogUtils.logVerbose(LOG_TAG, "has external storage");
			return Environment.getExternalStorageDirectory().getPath();
		} else {
			LogUtils.logInfo(LOG_TAG, "there is no sdcard ...");
			// An empty string, not null, signals that no storage is mounted.
			return "";
		}
	}

	/**
	 * 获取设备屏幕信息。 参数含义： [0]屏幕宽度（像素）； [1]屏幕高度（像素）； [2]屏幕的dip density
	 * [3]屏幕的dpi
	 */
	public static String getScreenInfo(Context context) {

		// The context is cast to Activity to reach its window manager, so any other kind of
		// Context throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();

		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;

		int height = dm.heightPixels;

		float density = dm.density;

		int dpi = dm.densityDpi;

		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// The width and height written out come from this WindowManager display, in pixels.
		int dp_width = manager.getDefaultDisplay().getWidth();

		int dp_height = manager.getDefaultDisplay().getHeight();

		// Output looks like "{1080,2340,2.75,440}": width, height, density as float text, and dpi.
		StringBuilder screenInfoInfoBuilder = new StringBuilder("{");

		screenInfoInfoBuilder.append(dp_width);
		screenInfoInfoBuilder.append(",");
		screenInfoInfoBuilder.append(dp_height);
		screenInfoInfoBuilder.append(",");

		screenInfoInfoBuilder.append(density);
		screenInfoInfoBuilder.append(",");
		screenInfoInfoBuilder.append(dpi);
		screenInfoInfoBuilder.append("}");

		return screenInfoInfoBuilder.toString();
	}

	/**
	 * 判断当前移动网络是否为3G及以上
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isThirdGenNetwork(final Context context) {
		int networkType;
		try {
			// A SecurityException, thrown when the phone-state permission is missing, is mapped to
			// NETWORK_TYPE_UNKNOWN and so returns false.
			networkType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
		} catch (SecurityException e) {
			networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
		}
		// EVDO, HSPA-family, UMTS, eHRPD and LTE types return true. 1xRTT, CDMA, EDGE, GPRS and
		// iDEN return false, and any type not listed falls to default and returns false.
		switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return false;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return false;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return false;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return true;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return false;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return true;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return true;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return false;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true;
			// Unknown
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			default:
				return false;
		}
	}

	/**
	 * Codes returned by getNetworkType2 in the order none, proxy, 2G, 3G, Wi-Fi.
	 */
	public static final int NET_NONE = 0;
	public static final int NET_PROXY = 1;
	public static final int NET_2G = 2;
	public static final int NET_3G = 3;
	public static final int NET_WIFI = 4;

	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNum = "";
		// Without any of the permissions canReadPhone checks, the result is "".
		if (canReadPhone(context)) {
			phoneNum = tm.getLine1Number();
		}
		return phoneNum;
	}

	/**
	 * Any one of the three permissions is enough to try reading the phone number.
	 */
	public static boolean canReadPhone(Context context) {
		return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) ==
				PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) ==
				PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
				PackageManager.PERMISSION_GRANTED;
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	public static int getAppVersionCode(Context context) {
		int verCode = 0;
		try {
			// The package's own PackageInfo supplies the version number. Failure leaves 0.
			verCode = context.getPackageManager().getPackageInfo(getAppPackageName(context), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// LogUtils.logError has an empty body, so a failed lookup is silent and only the 0
			// result shows it.
			LogUtils.logError(LOG_TAG, "get version code failed", e);
		}
		return verCode;
	}

	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getSimOperator2(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator returns the SIM's MCC and MNC digits, for example "46001".
		String simOperator = telephonyManager.getSimOperator();
		// 根据运营商代码打印运营商名称
		if (null != simOperator) {
			// These branches only choose a log message, and LogUtils.logVerbose is empty. The raw
			// code is returned unchanged whatever it is.
			if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
				LogUtils.logVerbose(LOG_TAG, "中国移动");
			} else if (simOperator.equals("46001")) {
				LogUtils.logVerbose(LOG_TAG, "中国联通");
			} else if (simOperator.equals("46003")) {
				LogUtils.logVerbose(LOG_TAG, "中国电信");
			} else {
				LogUtils.logVerbose(LOG_TAG, "未知运营商");
			}
		}
		return simOperator;
	}

	public static String getIpAddress() {
		Enumeration<NetworkInterface> en;
		try {
			// Interfaces and their addresses are scanned in enumeration order. The first
			// non-loopback address is returned, and it may be IPv4 or IPv6.
			en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			LogUtils.logVerbose(LOG_TAG, "WifiPreference IpAddress" + ex.toString());
		}
		// An empty string means no non-loopback address was found or the enumeration failed.
		return "";
	}

	/**
	 * 添加设备号和OAID参数
	 *
	 * @param context
	 * @param deviceinfo
	 */
	public static void addDeviceIds(Context context, Map<String, String> deviceinfo) {
		// If either argument is null the map is left untouched.
		if (deviceinfo == null || context == null) {
			return;
		}
		String oaid = getOaid(context);
		// device_no follows getDeviceId2's order, so when an OAID is stored both keys carry the
		// same value.
		deviceinfo.put("device_no", getDeviceId2(context));
		deviceinfo.put("oaid", oaid);
	}

	/**
	 * 添加关联游戏和推广渠道参数
	 *
	 * @param context
	 * @param params
	 */
	public static void addGameParams(Context context, Map<String, String> params) {
		if (params == null && context == null) {
			return;
		}
		// Each key is put only when ChannelReader returns a non-empty value, so an existing entry
		// stays otherwise. Each reader method is called twice, once to test and once to store.
		if (!CommonUtils.isEmpty(ChannelReader.getDownloadId(context))) {
			params.put("_game_id", ChannelReader.getDownloadId(context));
		}
		if (!TextUtils.isEmpty(ChannelReader.getChannel(context))) {
			params.put("promote", ChannelReader.getChannel(context));
		}
	}

}
