/*
 * Handles a tap on a category row. It drops a ForumMenuPopupWindow below that row and passes the
 * popup, with the tapped category's id, to the activity's setPutPost.
 */
package com.ralnevio.dasuichang.activity.forum;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.dasuichang.view.a.ForumMenuPopupWindow;

/** A tapped category opens its menu. */
final class AllTypeItemClickListener implements AdapterView.OnItemClickListener {
	final ForumMainAllTypeActivity activity;

	AllTypeItemClickListener(ForumMainAllTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ForumMenuPopupWindow menuPupuWindow = new ForumMenuPopupWindow(activity);
		menuPupuWindow.showAsDropDown(view);
		// position indexes activity.categoryList, so that list must be the one behind the adapter,
		// in the same order.
		activity.setPutPost(menuPupuWindow, activity.categoryList.get(position).getId());
	}
}
