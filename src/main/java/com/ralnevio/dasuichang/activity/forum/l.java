package com.ralnevio.dasuichang.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** 发帖: returns the category id as the screen's result. */
final class l implements View.OnClickListener {
	final ForumMainAllTypeActivity activity;
	final com.ralnevio.dasuichang.view.a.l menuPupuWindow;
	final int id;

	l(ForumMainAllTypeActivity activity, com.ralnevio.dasuichang.view.a.l menuPupuWindow, int id) {
		this.activity = activity;
		this.menuPupuWindow = menuPupuWindow;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		menuPupuWindow.dismiss();
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("id", id));
		activity.finish();
	}
}
