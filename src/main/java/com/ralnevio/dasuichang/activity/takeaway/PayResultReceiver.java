/*
 * Receives the payment result broadcast for TakeAwayCommitOrderActivity and acts on its "code"
 * extra. Code 200 sends order status 2 for the current order through TakeAwayRequestHelper, while
 * 201 and 202 are passed to the activity's weixinPayToOrder.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.dasuichang.data.LoginBean;
import com.ralnevio.dasuichang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.dasuichang.wxapi.sdk.pay.order.model.PayOrderInfo;

class PayResultReceiver extends BroadcastReceiver{
    final TakeAwayCommitOrderActivity activity;

    PayResultReceiver(TakeAwayCommitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The progress dialog is closed for every code, including missing or unknown ones.
        activity.cancelProgressDialog();
        // A missing "code" extra reads as -1. Like any code other than 200, 201 or 202, it does
        // nothing more.
        switch (intent.getIntExtra("code", -1)) {
            case 200 :
                LoginBean loginUserInfo = (LoginBean)activity.mUserPreference.getObject("APP_USER_KEY");//获取用户
                // The user id comes from the login object stored under "APP_USER_KEY", and the
                // order id comes from the static PayOrderInfo.orderId. The server response goes to
                // activity.updateHandler.
                TakeAwayRequestHelper.outOrderStatusHandler(activity.getApplicationContext(),
                        loginUserInfo.id,
                        PayOrderInfo.orderId,
                        2,
                        activity.updateHandler);
                break;
            case 201 :
                activity.weixinPayToOrder(201);
                break;
            case 202 :
                activity.weixinPayToOrder(202);
                break;
            default :
                break;
        }
    }
}
