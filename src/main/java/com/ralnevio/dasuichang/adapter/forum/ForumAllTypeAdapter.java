/*
 * Shows each forum category's name as a one-line row, using the platform's simple_list_item_1
 * layout, which the base class inflates and recycles. The context is taken from the ListView
 * passed in.
 */
package com.ralnevio.dasuichang.adapter.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.dasuichang.data.home.AppForumCategoryEntity;

import java.util.List;

/** The forum category names. */
public class ForumAllTypeAdapter extends ArrayAdapter<AppForumCategoryEntity> {
	public ForumAllTypeAdapter(ListView listView, List<AppForumCategoryEntity> categoryList) {
		super(listView.getContext(), android.R.layout.simple_list_item_1, categoryList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because that layout's root is a TextView; the name then replaces the
		// toString text.
		TextView nameTv = (TextView) super.getView(position, convertView, parent);
		nameTv.setText(getItem(position).getName());
		return nameTv;
	}
}
