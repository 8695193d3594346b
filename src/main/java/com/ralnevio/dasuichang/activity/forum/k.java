package com.ralnevio.dasuichang.activity.forum;

import android.view.View;
import android.widget.AdapterView;

/** A tapped category opens its menu. */
final class k implements AdapterView.OnItemClickListener {
	final ForumMainAllTypeActivity activity;

	k(ForumMainAllTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		com.ralnevio.dasuichang.view.a.l menuPupuWindow = new com.ralnevio.dasuichang.view.a.l(activity);
		menuPupuWindow.showAsDropDown(view);
		activity.setPutPost(menuPupuWindow, activity.categoryList.get(position).getId());
	}
}
