/*
 * Shows toast messages in one of two ways: through a single reused Toast that holds back quick
 * repeats of the same text, or through a fresh toast on every call.
 */
package com.ralnevio.dasuichang.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static final long SHORT_DURATION_MILLIS = 2000;
	private static long lastShowTime = 0;
	private static long currentTime = 0;
	/**
	 * Created on the first showToast call with that caller's context and reused after that; later
	 * messages replace its text through setText.
	 */
	private static Toast toast = null;
	private static String lastMessage;

	public static void showToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, int text) {
		showToast(context, context.getString(text));
	}

	// 复用同一个Toast，相同文字在间隔内不重复显示
	private static void showToast(Context context, String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
			toast.show();
			lastShowTime = System.currentTimeMillis();
			lastMessage = text;
		} else {
			currentTime = System.currentTimeMillis();
			if (text.equals(lastMessage)) {
				// A repeated text shows again only after a short toast's 2 seconds.
				if (currentTime - lastShowTime > SHORT_DURATION_MILLIS) {
					toast.show();
				}
			} else {
				lastMessage = text;
				toast.setText(text);
				toast.show();
			}
			// This is updated even when a repeat is held back, so repeats arriving less than 2 s
			// apart keep being held back. Calls at 0, 1500 and 3000 ms show only the first.
			lastShowTime = currentTime;
		}
	}

	/**
	 * These bypass the shared Toast and its repeat check.
	 */
	public static void showShortToast(Context context, int text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

}
