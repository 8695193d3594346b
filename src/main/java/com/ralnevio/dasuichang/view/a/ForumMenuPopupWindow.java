/*
 * Builds the popup's only view in code: a padded, centred white text view on a solid background.
 * Only its click listener is exposed; the owner decides when to show and dismiss the window.
 */
package com.ralnevio.dasuichang.view.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The forum category menu: one 发帖 action. */
public class ForumMenuPopupWindow extends PopupWindow {
	/**
	 * Kept so the listener can be attached after construction.
	 */
	private final TextView putPostTv;

	public ForumMenuPopupWindow(Context context) {
		// The window takes the wrapped size of its text view.
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		putPostTv = new TextView(context);
		putPostTv.setText("发帖");
		putPostTv.setTextSize(18);
		putPostTv.setTextColor(Color.WHITE);
		putPostTv.setGravity(Gravity.CENTER);
		// Padding is in pixels, while text size 18 is in sp.
		putPostTv.setPadding(48, 24, 48, 24);
		setContentView(putPostTv);
		setBackgroundDrawable(new ColorDrawable(Color.rgb(0x2E, 0x7D, 0x32)));
		// Focusable together with outside touch lets a tap outside the popup, or the back key,
		// close it.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/** Sets the 发帖 action's listener. */
	public void setOnPutPostClickListener(View.OnClickListener listener) {
		putPostTv.setOnClickListener(listener);
	}
}
