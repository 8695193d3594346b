/*
 * Gives the app's private images directory under internal files storage, creating it when absent.
 */
package com.ralnevio.dasuichang.storage;

import android.content.Context;

import java.io.File;

public class DirManager {
	private final Context context;

	private DirManager(Context context) {
		// Only the application context is held, so no Activity is kept alive by this object.
		this.context = context.getApplicationContext();
	}

	public static DirManager getInstance(Context context) {
		// Returns a new instance on every call; nothing is cached.
		return new DirManager(context);
	}

	public File getImageDir() {
		File dir = new File(context.getFilesDir(), "images");
		dir.mkdirs();
		return dir;
	}
}
