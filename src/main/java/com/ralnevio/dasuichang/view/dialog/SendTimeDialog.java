/*
 * The labels and the kept list share one order, so a tapped row's position picks its entry
 * straight from timeList. The title puts the shop name before 送达时间.
 */
package com.ralnevio.dasuichang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnevio.dasuichang.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;

import java.util.ArrayList;
import java.util.List;

/** Lists the delivery time slots; a tap hands the slot to the listener. */
public class SendTimeDialog extends Dialog {
	/**
	 * The labels are built from this list once, in the constructor, so the list must not change
	 * afterwards, or positions would point at other entries.
	 */
	private final List<TakeAwaySendTimeEntity> timeList;
	private SendTimeSelectListener listener;

	public SendTimeDialog(Context context, List<TakeAwaySendTimeEntity> timeList, int type, TakeAwayOutShopBean shop) {
		super(context);
		this.timeList = timeList;
		// shop must be non-null, though only its name is read.
		setTitle(shop.name + " 送达时间");
		List<String> labels = new ArrayList<String>();
		for (TakeAwaySendTimeEntity time : timeList) {
			// Each label is the date, a space, then the time.
			labels.add(time.date + " " + time.time);
		}
		ListView timeLv = new ListView(context);
		timeLv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
		timeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without a listener a tap does nothing. The dialog never dismisses itself, so the
				// listener has to close it.
				if (listener != null) {
					listener.onSendTimeSelected(SendTimeDialog.this.timeList.get(position), position);
				}
			}
		});
		setContentView(timeLv);
	}

	public void setOnSendTimeSelectListener(SendTimeSelectListener listener) {
		this.listener = listener;
	}
}
