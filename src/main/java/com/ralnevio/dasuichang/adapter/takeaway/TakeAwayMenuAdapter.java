/*
 * Shows the title of each shop type as a one-line row in TakeAwayMainActivity's type popup. It
 * wraps the list it is given, so refilling that list changes the rows.
 */
package com.ralnevio.dasuichang.adapter.takeaway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnevio.dasuichang.data.takeaway.TakeAwayMenuEntity;

import java.util.List;

/** The shop types of the type popup. */
public class TakeAwayMenuAdapter extends ArrayAdapter<TakeAwayMenuEntity> {
	public TakeAwayMenuAdapter(Context context, List<TakeAwayMenuEntity> menuList) {
		super(context, android.R.layout.simple_list_item_1, menuList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates or reuses the row, and the title then replaces the text
		// ArrayAdapter set from toString.
		TextView titleTv = (TextView) super.getView(position, convertView, parent);
		titleTv.setText(getItem(position).title);
		return titleTv;
	}
}
