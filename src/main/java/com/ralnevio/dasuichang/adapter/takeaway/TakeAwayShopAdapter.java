/*
 * Renders each shop as a two-line row: its name, then its opening hours and delivery fee. The list
 * is shared with TakeAwayMainActivity, whose handler clears or appends to it before notifying.
 */
package com.ralnevio.dasuichang.adapter.takeaway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.dasuichang.utils.PriceUtils;

import java.util.List;

/** A row a shop: its name, opening hours and delivery fee. */
public class TakeAwayShopAdapter extends ArrayAdapter<TakeAwayOutShopBean> {
	public TakeAwayShopAdapter(Context context, List<TakeAwayOutShopBean> shopList) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, shopList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Example: from_time 9:00, to_time 21:00 and shipping_fee 3.0 give "9:00-21:00  配送费", then
		// PriceUtils.format("3.0"), then "元".
		TakeAwayOutShopBean shop = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(shop.name);
		((TextView) view.findViewById(android.R.id.text2)).setText(shop.from_time + "-" + shop.to_time + "  配送费"
				+ PriceUtils.format(shop.shipping_fee + "") + "元");
		return view;
	}
}
