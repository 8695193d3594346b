/*
 * Handles the menu's post action. It closes the menu, then ends ForumMainAllTypeActivity with
 * RESULT_OK and the chosen category id in the "id" extra, so the screen that started it for a
 * result receives that id.
 */
package com.ralnevio.dasuichang.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnevio.dasuichang.view.a.ForumMenuPopupWindow;

/** 发帖: returns the category id as the screen's result. */
final class PutPostClickListener implements View.OnClickListener {
	final ForumMainAllTypeActivity activity;
	final ForumMenuPopupWindow menuPupuWindow;
	final int id;

	PutPostClickListener(ForumMainAllTypeActivity activity, ForumMenuPopupWindow menuPupuWindow, int id) {
		this.activity = activity;
		this.menuPupuWindow = menuPupuWindow;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		// The menu is dismissed first, so it closes before its screen finishes.
		menuPupuWindow.dismiss();
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("id", id));
		activity.finish();
	}
}
