/*
 * Offers static logging methods whose bodies are all empty, so every message passed to them is
 * dropped. Only setLogTag writes to the platform log.
 */
package com.jalravex.utils;

import android.util.Log;

/**
 * 日志工具类，各级别的日志输出均为空实现
 */
public class LogUtils {

	private static String TAG = "gmapp";

	/**
	 * 设置日志打印标志
	 * 
	 * @param tag
	 */
	public static void setLogTag(String tag) {
		// Logs a warning with the old and new tag, then replaces the stored tag.
		Log.w("LOG", "log tag [" + TAG + "] be replaced to [" + tag + "]");
		TAG = tag;
	}

	static public void logVerbose(String LOG_TAG, String msg) {
	}

	static public void logVerbose(String LOG_TAG, String msg, Throwable tr) {
	}

	static public void logDebug(String LOG_TAG, String msg) {
	}

	static public void logDebug(String LOG_TAG, String msg, Throwable tr) {
	}

	static public void logInfo(String LOG_TAG, String msg) {
	}

	static public void logInfo(String LOG_TAG, String msg, Throwable tr) {
	}

	static public void logError(String LOG_TAG, String msg) {
	}

	static public void logError(String LOG_TAG, String msg, Throwable tr) {
	}
}
