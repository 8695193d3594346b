/*
 * Callback taking the clicked view and any number of extra values.
 */
package com.ralnevio.dasuichang.view.listener;

import android.view.View;

public interface OnViewClickListener {
	void onSearchClick(View v, Object... datas);
}
