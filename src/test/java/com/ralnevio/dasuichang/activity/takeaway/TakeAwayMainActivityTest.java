/*
 * Drives the take-away shop list activity under Robolectric. Shops arrive asynchronously, so every
 * test first waits for a page of ten. Each test then clicks a control and waits again until the
 * shop list reaches the size the next check expects. The helpers open the type and range popups by
 * clicking their controls, then read the newest popup window from the application shadow. The
 * pull-up helper drags the list at its end to ask for another page. Together the tests cover
 * paging, the range and type filters, and which activity a tapped shop opens.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.TestSupport;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TakeAwayMainActivityTest {
	private TakeAwayMainActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, which starts the first
		// request. waitFor then polls until the first page of ten shops has landed, the state
		// every test starts from.
		activity = Robolectric.buildActivity(TakeAwayMainActivity.class).setup().get();
		TestSupport.waitFor(() -> activity.outShopBeanList.size() == 10);
	}

	private List<String> shopIds() {
		List<String> ids = new ArrayList<String>();
		for (TakeAwayOutShopBean shop : activity.outShopBeanList) {
			ids.add(shop.id);
		}
		return ids;
	}

	/**
	 * Must run right after the click it makes: the application shadow hands back only the latest
	 * popup window, and that is the one the click just showed.
	 */
	private PopupWindow openPopup(int controlId) {
		activity.findViewById(controlId).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void layOut() {
		TestSupport.layOut(activity);
	}

	/**
	 * Asks TestSupport to drag the shop list upward, which should reach the list's pull-up
	 * callback only while its end is in view.
	 */
	private void pullUpAtTheEnd() {
		TestSupport.pullUp(activity, activity.findViewById(R.id.takeaway_shop_lv));
	}

	@Test
	public void listsPagesSearchesAndClosesPopups() {
		assertEquals("101", activity.outShopBeanList.get(0).id);
		// Eleven adapter rows for ten shops, because the list view's header row counts as the
		// first.
		assertEquals(11, activity.mListView.getAdapter().getCount());

		// Paging appends: after one pull-up the list holds thirteen shops, and the last, at index
		// 12, is 113.
		pullUpAtTheEnd();
		TestSupport.waitFor(() -> activity.outShopBeanList.size() == 13);
		assertEquals("113", activity.outShopBeanList.get(12).id);

		PopupWindow typePopup = openPopup(R.id.takeaway_type_tv);
		assertTrue(typePopup.isShowing());
		// A click anywhere on the popup's content view dismisses it.
		typePopup.getContentView().performClick();
		assertFalse(typePopup.isShowing());

		// The search control starts the search activity; getNextStartedActivity gives the intent
		// the shadow recorded for it.
		activity.findViewById(R.id.takeaway_search_tv).performClick();
		assertEquals(TakeAwaySearchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rangeKeepsTheShopsWithinItAndGoesBackToTheTop() {
		// The list needs a layout before scrolling does anything. 400 pixels carries it past the
		// header and the first shop, so the later check can really see it return to the top.
		layOut();
		activity.mListView.scrollListBy(400);
		assertTrue(activity.mListView.getFirstVisiblePosition() > 1);

		PopupWindow rangePopup = openPopup(R.id.takeaway_range_tv);
		((RadioGroup) rangePopup.getContentView().findViewById(R.id.rbtn_range_group)).check(R.id.rbtn_fifty_km);
		assertFalse(rangePopup.isShowing());
		// the same ten shops come back: the closed progress dialog tells the reply came
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		layOut();
		// out of touch mode the top selectable row is the first shop, under the header
		assertTrue(activity.mListView.getFirstVisiblePosition() <= 1);
		// Under the 50 km range the next page adds a single shop, 111, for eleven.
		pullUpAtTheEnd();
		TestSupport.waitFor(() -> activity.outShopBeanList.size() == 11);
		assertEquals("111", activity.outShopBeanList.get(10).id);

		// The 3 km range replaces the list rather than appending to it, leaving shops 101 to 105.
		rangePopup = openPopup(R.id.takeaway_range_tv);
		((RadioGroup) rangePopup.getContentView().findViewById(R.id.rbtn_range_group)).check(R.id.rbtn_three_km);
		TestSupport.waitFor(() -> activity.outShopBeanList.size() == 5);
		assertEquals(List.of("101", "102", "103", "104", "105"), shopIds());

		// The rbtn_outfive_km choice brings ten shops back and leaves rangeSelectType at 0.
		rangePopup = openPopup(R.id.takeaway_range_tv);
		((RadioGroup) rangePopup.getContentView().findViewById(R.id.rbtn_range_group)).check(R.id.rbtn_outfive_km);
		TestSupport.waitFor(() -> activity.outShopBeanList.size() == 10);
		assertEquals(0, activity.rangeSelectType);
	}

	@Test
	public void typeSetsTheTitleAndKeepsThatTypeOnly() {
		PopupWindow typePopup = openPopup(R.id.takeaway_type_tv);
		ListView typeList = typePopup.getContentView().findViewById(R.id.popup_type_lv);
		// populateItems makes the popup's list build its rows, which performItemClick needs to
		// reach item 2.
		shadowOf(typeList).populateItems();
		shadowOf(typeList).performItemClick(2);
		assertEquals("超市", activity.allTypeTitleTv.getText().toString());
		assertFalse(typePopup.isShowing());
		// Only shops of the chosen type stay: the four asserted next.
		TestSupport.waitFor(() -> activity.outShopBeanList.size() == 4);
		assertEquals(List.of("102", "106", "109", "112"), shopIds());
	}

	@Test
	public void fewProductsOpenTheShopAndManyTheSupermarket() {
		shadowOf(activity.mListView).populateItems();
		// row 1 is shop 101 with 30 products, row 2 shop 102 with 300
		shadowOf(activity.mListView).performItemClick(1);
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(TakeAwayShopMainActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("101", ((TakeAwayOutShopBean) shop.getSerializableExtra("item_key")).id);

		// Shop 102 opens the supermarket activity instead. Its bean travels under the key
		// marekt_data rather than item_key.
		shadowOf(activity.mListView).performItemClick(2);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(SupermarketMainActivity.class.getName(), market.getComponent().getClassName());
		assertEquals("102", ((TakeAwayOutShopBean) market.getSerializableExtra("marekt_data")).id);
	}
}
