/*
 * Updates the commit-order screen after a delivery slot is picked, running through the activity's
 * handler. It reads the slot already stored in sendTimeEntity, recomputes the shipping fee and
 * rewrites the time label. It then recalculates the total through selectTimeCalculateMoney and
 * closes the time dialog if it is showing.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import com.ralnevio.dasuichang.utils.PriceUtils;

class SendTimeSelectRunnable implements Runnable{
    final SendTimeSelectCallback callback;
    final int position;

    SendTimeSelectRunnable(SendTimeSelectCallback callback, int position){
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        // Time-based send_fee entries give the fee through matchSendTime for the slot's time.
        // Without them, the flat shipping_fee applies.
        if (callback.loadTask.activity.shopInfoBean != null && callback.loadTask.activity.shopInfoBean.send_fee != null && callback.loadTask.activity.shopInfoBean.send_fee.size() > 0) {
            callback.loadTask.activity.shippingFeeMoney = callback.loadTask.activity.matchSendTime(callback.loadTask.activity.sendTimeEntity.time);
        } else {
            callback.loadTask.activity.shippingFeeMoney = callback.loadTask.activity.shopInfoBean.shipping_fee;
        }
        // With nextday_flag 0, position 0 (the first slot) gets the immediate-delivery text. Other
        // slots get "大约明天" when isNextDay is set and "大约" otherwise. With any other flag, the day
        // word moves one day later, to "大约后天" or "大约明天".
        if (callback.loadTask.activity.shopInfoBean.nextday_flag == 0) {
            if (position == 0) {
                callback.loadTask.activity.transportTimeTv.setText("立即送达(大约"+callback.loadTask.activity.sendTimeEntity.time+"送到)\t运费"+ PriceUtils.format(callback.loadTask.activity.shippingFeeMoney+"")+"元");
            }  else {
                if (callback.loadTask.activity.sendTimeEntity.isNextDay) {
                    callback.loadTask.activity.setSendTimeFee("大约明天",callback.loadTask.activity.sendTimeEntity);
                } else {
                    callback.loadTask.activity.setSendTimeFee("大约",callback.loadTask.activity.sendTimeEntity);
                }
            }
        } else {
            if (callback.loadTask.activity.sendTimeEntity.isNextDay) {
                callback.loadTask.activity.setSendTimeFee("大约后天",callback.loadTask.activity.sendTimeEntity);
            } else {
                callback.loadTask.activity.setSendTimeFee("大约明天",callback.loadTask.activity.sendTimeEntity);
            }
        }
        // The total is recalculated only after shippingFeeMoney has been updated above.
        callback.loadTask.activity.selectTimeCalculateMoney();
        // The dialog is dismissed only when it exists and is showing.
        if(callback.loadTask.activity.timeDialog != null && callback.loadTask.activity.timeDialog.isShowing()){
            callback.loadTask.activity.timeDialog.dismiss();
        }
    }
}
