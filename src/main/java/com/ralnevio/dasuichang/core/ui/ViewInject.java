/*
 * Shows a short toast through the application instance, so callers need no screen context.
 */
package com.ralnevio.dasuichang.core.ui;

import android.widget.Toast;

import com.ralnevio.dasuichang.base.BaseApplication;

public class ViewInject {
	public static void toast(String msg) {
		Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
}
