/*
 * Stores the slot picked in the delivery time dialog on the activity at once. It then posts a
 * SendTimeSelectRunnable, carrying the picked position, to the activity's mHandler to update the
 * label and fee.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import com.ralnevio.dasuichang.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.dasuichang.view.dialog.SendTimeSelectListener;

/** 
 * 送达时间选择回调
 */
class SendTimeSelectCallback implements SendTimeSelectListener{
    final SendTimeLoadTask loadTask;

    SendTimeSelectCallback(SendTimeLoadTask loadTask){
        this.loadTask = loadTask;
    }
    @Override
    public void onSendTimeSelected(TakeAwaySendTimeEntity timeBean, int position) {
        loadTask.activity.sendTimeEntity = timeBean;
        // sendTimeEntity is set before the post, so the runnable reads the new slot when it runs.
        loadTask.activity.mHandler.post(new SendTimeSelectRunnable(this, position));
    }
}
