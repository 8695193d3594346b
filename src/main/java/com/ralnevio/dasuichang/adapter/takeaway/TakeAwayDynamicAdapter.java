/*
 * Renders each shop news item as a two-line platform row, with the title on top and the time
 * below. The adapter holds the list by reference, so callers add to it and then call
 * notifyDataSetChanged.
 */
package com.ralnevio.dasuichang.adapter.takeaway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnevio.dasuichang.data.takeaway.TakeAwayDynamicEntity;

import java.util.List;

/** A row a shop news item: its title and time. */
public class TakeAwayDynamicAdapter extends ArrayAdapter<TakeAwayDynamicEntity> {
	public TakeAwayDynamicAdapter(Context context, List<TakeAwayDynamicEntity> newsList) {
		// text1 is named because the root of simple_list_item_2 is not a TextView; without it,
		// ArrayAdapter cannot find its text view.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, newsList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).title);
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).time);
		return view;
	}
}
