// Stand-in for the ShareSDK share service (not served by any registry here): a plain stand-in
// that lets the app's share code run; it needs no start or stop.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Empty here, while the real ShareSDK sets itself up in this call.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
