/*
 * Receives the tapped slot and its row position from SendTimeDialog.
 */
package com.ralnevio.dasuichang.view.dialog;

import com.ralnevio.dasuichang.data.takeaway.TakeAwaySendTimeEntity;

public interface SendTimeSelectListener {
	void onSendTimeSelected(TakeAwaySendTimeEntity timeBean, int position);
}
