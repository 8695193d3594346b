/*
 * Thin wrappers over Log.d: one takes the caller's tag, the other uses the fixed app tag.
 */
package com.ralnevio.dasuichang.core.utils;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "dasuichang";

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
