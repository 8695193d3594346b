/*
 * Starts the given activity class with the bundle's values added as extras.
 */
package com.ralnevio.dasuichang.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {
	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
