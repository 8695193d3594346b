/*
 * Wires the shared title_back view. Call it after the activity's layout is set, because
 * findViewById returns null before then and this call would throw.
 */
package com.ralnevio.dasuichang.utils;

import android.app.Activity;
import android.view.View;

import com.ralnevio.dasuichang.R;

public class TitleBarUtils {
	/** The title bar's back control finishes the screen. */
	public static void setBackFinish(final Activity activity) {
		activity.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
