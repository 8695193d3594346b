/*
 * Builds the order screen for one shop. The shop bean ("item_key") and the goods amount
 * ("goods_money") come from the intent, and SendTimeLoadTask is started. matchSendTime finds the
 * delivery fee for a time from the shop's send_fee periods. shippingFeeMoney is read by
 * setSendTimeFee and selectTimeCalculateMoney to show the time line and the total. Pay results
 * arrive as a PAY_RESULT_ACTION broadcast handled by PayResultReceiver, and weixinPayToOrder turns
 * codes 201 and 202 into toasts. OrderStatusHandler turns a "200" reply into success and closes
 * the screen.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.config.Constants;
import com.ralnevio.dasuichang.core.ui.BindView;
import com.ralnevio.dasuichang.core.ui.ViewInject;
import com.ralnevio.dasuichang.data.helper.NetStatus;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.dasuichang.data.takeaway.TakeAwaySendFeeEntity;
import com.ralnevio.dasuichang.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.dasuichang.utils.PriceUtils;
import com.ralnevio.dasuichang.utils.TitleBarUtils;
import com.ralnevio.dasuichang.view.dialog.SendTimeDialog;

/**
 * The order: delivery time, delivery fee, total, and the payment result.
 */
public class TakeAwayCommitOrderActivity extends BaseActivity {
	@BindView(id = R.id.title_tv)
	private TextView titleTv;
	@BindView(id = R.id.order_send_time_tv)
	TextView transportTimeTv;
	@BindView(id = R.id.order_total_tv)
	private TextView totalTv;
	TakeAwayOutShopBean shopInfoBean;
	TakeAwaySendTimeEntity sendTimeEntity;
	// 运费
	double shippingFeeMoney;
	// 商品金额
	private double goodsMoney;
	SendTimeDialog timeDialog;
	Handler mHandler = new Handler();
	Handler updateHandler = new OrderStatusHandler();
	private PayResultReceiver payResultReceiver;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_commit_order);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.setBackFinish(this);
		shopInfoBean = (TakeAwayOutShopBean) getIntent().getSerializableExtra("item_key");
		// Defaults to 0 when the extra is missing; the total then shows only the delivery fee.
		goodsMoney = getIntent().getDoubleExtra("goods_money", 0);
		titleTv.setText(shopInfoBean.name);
		payResultReceiver = new PayResultReceiver(this);
		// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. It is registered
		// here and unregistered in onDestroy, so each screen instance owns one registration.
		registerReceiver(payResultReceiver, new IntentFilter(Constants.PAY_RESULT_ACTION), RECEIVER_NOT_EXPORTED);
		new SendTimeLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		// Must pair with the registerReceiver in initWidget; unregistering a receiver that was
		// never registered throws.
		unregisterReceiver(payResultReceiver);
		super.onDestroy();
	}

	/** The fee of the send_fee period holding the time, else shipping_fee. */
	double matchSendTime(String time) {
		// Times are compared as minutes after midnight, and each period is half-open: start
		// included, end excluded. Example: a period 11:00–13:00 with fee 2 and time "12:30" gives
		// 750, which lies in [660, 780), so the result is 2; "13:00" gives 780 and falls through.
		// The first matching period in list order wins. A period whose end is before its start
		// matches nothing. With no match, or no periods, the shop's shipping_fee applies.
		int sendTime = toMinutes(time);
		for (TakeAwaySendFeeEntity sendFee : shopInfoBean.send_fee) {
			if (toMinutes(sendFee.start_time) <= sendTime && sendTime < toMinutes(sendFee.end_time)) {
				return sendFee.fee;
			}
		}
		return shopInfoBean.shipping_fee;
	}

	/**
	 * Turns "H:MM" into minutes since midnight. Example: " 9:05" gives 9*60+5 = 545. Parts are
	 * trimmed and anything after a second colon is ignored. Text without a colon, or with
	 * non-digits, throws.
	 */
	private static int toMinutes(String time) {
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
	}

	void setSendTimeFee(String prefix, TakeAwaySendTimeEntity timeEntity) {
		// shippingFeeMoney + "" turns the double into text such as "3.0" before PriceUtils.format;
		// \t separates the time from the fee.
		transportTimeTv.setText(prefix + timeEntity.time + "送到\t运费" + PriceUtils.format(shippingFeeMoney + "") + "元");
	}

	/**
	 * Shows the total, then lets a tap on the time line open timeDialog, so timeDialog must be set
	 * before that tap.
	 */
	void setTimeEndInitView() {
		selectTimeCalculateMoney();
		transportTimeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timeDialog.show();
			}
		});
	}

	void selectTimeCalculateMoney() {
		// The total is goods plus fee. Example: 25.5 + 3.0 = 28.5, passed to PriceUtils.format. It
		// reads shippingFeeMoney, so call it again after the fee changes.
		totalTv.setText("合计：" + PriceUtils.format((goodsMoney + shippingFeeMoney) + "") + "元");
	}

	/**
	 * Only the two failure codes show a message; any other code is ignored here.
	 */
	void weixinPayToOrder(int code) {
		if (code == 201) {
			ViewInject.toast("支付失败");
		} else if (code == 202) {
			ViewInject.toast("支付已取消");
		}
	}

	/**
	 * Runs on the main thread. Info "200" toasts success and finishes the screen; anything else
	 * shows the reply's message, which for a failed connection is the network error text.
	 */
	private class OrderStatusHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			NetStatus netStatus = (NetStatus) msg.obj;
			if ("200".equals(netStatus.info)) {
				ViewInject.toast("支付成功");
				finish();
			} else {
				ViewInject.toast(netStatus.object.toString());
			}
		}
	}
}
