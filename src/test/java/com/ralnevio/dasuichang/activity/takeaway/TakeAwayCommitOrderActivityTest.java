/*
 * Checks the order screen's delivery slots and its handling of payment results. Each test sets the
 * local time of day by changing the default time zone, starts the screen with a shop and 20.0 as
 * goods money, and waits for the slot dialog. Slots begin at the first ten-minute mark after now
 * plus the transit time, then step by twenty minutes up to closing, skipping the rest time and
 * crossing midnight when the shop closes after it. A slot inside a send_fee window costs that
 * window's fee; any other slot costs shipping_fee.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.TestSupport;
import com.ralnevio.dasuichang.config.Constants;
import com.ralnevio.dasuichang.config.Urls;
import com.ralnevio.dasuichang.data.LoginBean;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.dasuichang.data.takeaway.TakeAwaySendFeeEntity;
import com.ralnevio.dasuichang.utils.DateUtils;
import com.ralnevio.dasuichang.wxapi.sdk.pay.order.model.PayOrderInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TakeAwayCommitOrderActivityTest {
	/**
	 * Saved when the test object is built, which happens before each test, so the zone can be put
	 * back.
	 */
	private final TimeZone timeZone = TimeZone.getDefault();
	private TakeAwayCommitOrderActivity activity;

	@After
	public void restoreTimeZone() {
		// The default zone is global to the JVM, so a changed one would leak into later tests.
		TimeZone.setDefault(timeZone);
	}

	/** Makes the local time the given one, by a time zone, since the clock can't be set. */
	private static void setNow(int hour, int minute) {
		// Milliseconds since midnight UTC, because currentTimeMillis counts from the UTC epoch.
		long msOfDay = System.currentTimeMillis() % 86_400_000L;
		// The target time of day plus one second, so the minute stays the named one for the next
		// 59 seconds.
		long wanted = (hour * 60L + minute) * 60_000L + 1_000L;
		// The offset makes UTC plus the offset equal the target. At 03:00 UTC with a target of
		// 10:47, wanted is 38,821,000 and msOfDay is 10,800,000, giving an offset of 28,021,000
		// ms. The offset stays within ±24 hours, so it fits an int. The date moves with it, which
		// is why expected dates come from DateUtils under the same zone.
		TimeZone.setDefault(new SimpleTimeZone((int) (wanted - msOfDay), "test"));
	}

	private static TakeAwayOutShopBean shop(String from, String to, String transitTime) {
		TakeAwayOutShopBean shop = new TakeAwayOutShopBean();
		shop.id = "101";
		shop.name = "美味小厨";
		shop.avg_transit_time = transitTime;
		shop.from_time = from;
		shop.to_time = to;
		// An 11:00 to 13:00 fee window of 5; outside it, shipping_fee 3 applies.
		TakeAwaySendFeeEntity lunch = new TakeAwaySendFeeEntity();
		lunch.start_time = "11:00";
		lunch.end_time = "13:00";
		lunch.fee = 5;
		shop.send_fee.add(lunch);
		shop.shipping_fee = 3;
		return shop;
	}

	private void start(TakeAwayOutShopBean shop) {
		// goods_money 20.0 is the base of every expected total.
		Intent intent = new Intent().putExtra("item_key", shop).putExtra("goods_money", 20.0);
		activity = Robolectric.buildActivity(TakeAwayCommitOrderActivity.class, intent).setup().get();
		// The slot dialog may be built after setup returns, so the test waits for it before
		// reading it.
		TestSupport.waitFor(() -> activity.timeDialog != null);
	}

	private ListView slotList() {
		// The dialog's content frame holds, as its only child, the ListView that SendTimeDialog
		// set as its content view.
		return (ListView) ((ViewGroup) activity.timeDialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	private List<String> slots() {
		List<String> slots = new ArrayList<String>();
		for (int i = 0; i < slotList().getCount(); i++) {
			// Each item is a label string: the date and time joined by a space.
			slots.add((String) slotList().getItemAtPosition(i));
		}
		return slots;
	}

	private void pick(int position) {
		// Tapping the send time text shows the dialog.
		activity.findViewById(R.id.order_send_time_tv).performClick();
		assertTrue(activity.timeDialog.isShowing());
		// Calls the item listener as a row tap would. The view may be null because
		// SendTimeDialog's listener reads only the position.
		slotList().performItemClick(null, position, position);
		// The screen hides the dialog after a pick; the dialog does not close itself.
		TestSupport.waitFor(() -> !activity.timeDialog.isShowing());
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void payResult(int code) {
		// The screen listens for this action; code carries the payment outcome.
		activity.sendBroadcast(new Intent(Constants.PAY_RESULT_ACTION).putExtra("code", code));
	}

	@Test
	public void offersTimesWithTheirFeeAndReportsThePayment() throws Exception {
		// At 10:47 with 30 minutes of transit, 11:17 rounds up to 11:20. That falls in the lunch
		// window, so the first slot costs 5 and the total is 20 + 5 = 25.00.
		setNow(10, 47);
		start(shop("09:00", "22:00", "30"));
		String today = DateUtils.getTodayDate();
		assertEquals(List.of(today + " 11:20", today + " 11:40"), slots().subList(0, 2));
		assertEquals("立即送达(大约11:20送到)运费5.00元", text(R.id.order_send_time_tv));
		assertEquals("合计：25.00元", text(R.id.order_total_tv));

		// Slot 6 is 11:20 + 6 × 20 minutes = 13:20, past the window's 13:00 end, so shipping_fee 3
		// applies and the total drops to 23.00.
		pick(6);
		assertEquals("大约13:20送到\t运费3.00元", text(R.id.order_send_time_tv));
		assertEquals("合计：23.00元", text(R.id.order_total_tv));

		LoginBean user = new LoginBean();
		user.id = "7";
		// The screen reads the user from this preference when the payment result arrives, so it
		// can be set after start.
		activity.mUserPreference.putObject("APP_USER_KEY", user);
		PayOrderInfo.orderId = "A1001";
		// Code 200 is success: the screen shows a toast, reports the order and finishes.
		payResult(200);
		TestSupport.waitFor(() -> activity.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The stub server's record for user 7 and order A1001, at the URL outOrderStatusHandler
		// sends to, shows that the status update arrived.
		String order = new String(TestSupport.fetch(Urls.ORDER_STATUS_URL + "?uid=7&order_id=A1001"), StandardCharsets.UTF_8);
		assertTrue(order, order.contains("\"status\": 2"));
	}

	@Test
	public void roundsUpToTenMinutesThenStepsTwentyWithTwentyMinutesWhenNoTransitTime() {
		// At 17:53 with no transit time, 20 minutes are used: 18:13 rounds up to 18:20. Steps of
		// 20 minutes up to 22:00 give (22:00 − 18:20) / 20 + 1 = 12 slots, with the closing time
		// included.
		setNow(17, 53);
		start(shop("09:00", "22:00", ""));
		List<String> slots = slots();
		assertEquals(12, slots.size());
		assertTrue(slots.get(0).endsWith(" 18:20"));
		assertTrue(slots.get(1).endsWith(" 18:40"));
		assertTrue(slots.get(11).endsWith(" 22:00"));
	}

	@Test
	public void leavesOutTheRestTime() {
		// 13:07 + 30 = 13:37, which rounds to 13:40. The slots from 14:00 through 15:40 fall in
		// the rest time and are left out, while 16:00, the rest time's end, is offered.
		setNow(13, 7);
		TakeAwayOutShopBean shop = shop("09:00", "22:00", "30");
		shop.rest_from = "14:00";
		shop.rest_to = "16:00";
		start(shop);
		String today = DateUtils.getTodayDate();
		assertEquals(List.of(today + " 13:40", today + " 16:00", today + " 16:20"), slots().subList(0, 3));
	}

	@Test
	public void openAcrossMidnightLabelsLaterTodayAndTomorrow() {
		// 22:07 + 30 = 22:37, which becomes 22:40. The slots 22:40, 23:00, 23:20 and 23:40 are
		// today; from 00:00 on they carry tomorrow's date, up to closing at 04:00.
		setNow(22, 7);
		start(shop("22:00", "04:00", "30"));
		List<String> slots = slots();
		assertEquals(DateUtils.getTodayDate() + " 23:40", slots.get(3));
		assertEquals(DateUtils.getTomorrowDate() + " 00:00", slots.get(4));
		assertEquals(DateUtils.getTomorrowDate() + " 04:00", slots.get(slots.size() - 1));

		// Slot 1 is 23:00 today. Slot 5 is 00:20 tomorrow, and its label marks it with 明天.
		pick(1);
		assertEquals("大约23:00送到\t运费3.00元", text(R.id.order_send_time_tv));
		pick(5);
		assertEquals("大约明天00:20送到\t运费3.00元", text(R.id.order_send_time_tv));
	}

	@Test
	public void offersNoTimeWhileTheShopIsClosed() {
		// Before opening, the slots start at 9:10, printed with a one-digit hour, and end at
		// 20:50.
		setNow(7, 17);
		start(shop("09:00", "21:00", "30"));
		String today = DateUtils.getTodayDate();
		assertEquals(today + " 9:10", slots().get(0));
		assertEquals(today + " 20:50", slots().get(slots().size() - 1));

		// At 10:07, a shop opening at 22:00 offers its opening time first.
		setNow(10, 7);
		start(shop("22:00", "04:00", "30"));
		assertEquals(DateUtils.getTodayDate() + " 22:00", slots().get(0));

		// At 01:07 the shop is still within the previous evening's hours. 01:37 rounds to 01:40,
		// and eight slots run from 01:40 to 04:00; then the evening opens at 22:00 today and runs
		// to 04:00 tomorrow.
		setNow(1, 7);
		start(shop("22:00", "04:00", "30"));
		List<String> slots = slots();
		assertEquals(DateUtils.getTodayDate() + " 04:00", slots.get(7));
		assertEquals(DateUtils.getTodayDate() + " 22:00", slots.get(8));
		assertEquals(DateUtils.getTomorrowDate() + " 04:00", slots.get(slots.size() - 1));
	}

	@Test
	public void eachPayResultCodeHasItsAnswer() {
		setNow(10, 47);
		start(shop("09:00", "22:00", "30"));
		// Codes 201 and 202 each show their own toast; any other code, such as 500, shows nothing.
		payResult(201);
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		payResult(202);
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		payResult(500);
		// An always-true condition drains the looper once, so a toast from code 500 would already
		// have shown.
		TestSupport.waitFor(() -> true);
		assertEquals(2, ShadowToast.shownToastCount());

		// User 8 has no order A1001 on the stub server, so even the success code ends in 订单不存在,
		// and the screen stays open.
		LoginBean user = new LoginBean();
		user.id = "8";
		activity.mUserPreference.putObject("APP_USER_KEY", user);
		PayOrderInfo.orderId = "A1001";
		payResult(200);
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
