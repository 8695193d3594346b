/*
 * Drives the shop page and the supermarket news page against the stub server's news. The shop
 * page's list starts with one header row followed by the news, ten per page: 11 rows after the
 * first load, and 14 after a pull up brings page 1 with three more items. A pull down drops the
 * loaded pages and reloads page 0. A tap on a news row starts WebViewActivity on the detail URL
 * for that item's id.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.TestSupport;
import com.ralnevio.dasuichang.activity.WebViewActivity;
import com.ralnevio.dasuichang.config.Urls;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopNewsTest {

	/**
	 * Only id and name are filled; the screens under test read no other field.
	 */
	private static TakeAwayOutShopBean shop(String id, String name) {
		TakeAwayOutShopBean shop = new TakeAwayOutShopBean();
		shop.id = id;
		shop.name = name;
		return shop;
	}

	/**
	 * Clicks the row, then checks the next started intent: WebViewActivity, titled 商家详情, with the
	 * detail URL formatted from the news id.
	 */
	private static void assertOpensDetail(Activity activity, ListView list, int position, String newsId) {
		shadowOf(list).performItemClick(position);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("商家详情", detail.getStringExtra("name"));
		assertEquals(String.format(Urls.SHOP_NEWS_DETAIL_URL, newsId), detail.getStringExtra("uri_key"));
	}

	private TakeAwayShopMainActivity startShop() {
		// The shop goes in as a Serializable extra under item_key.
		Intent intent = new Intent().putExtra("item_key", shop("101", "美味小厨"));
		return Robolectric.buildActivity(TakeAwayShopMainActivity.class, intent).setup().get();
	}

	@Test
	public void shopPageListsItsNewsPageByPageAndOpensDetailAndOrder() {
		TakeAwayShopMainActivity activity = startShop();
		// The title bar shows the shop name that was passed in.
		assertEquals("美味小厨", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
		PullToRefreshListView pullList = activity.findViewById(R.id.news_lv);
		ListView list = pullList.getRefreshableView();
		// One header row plus the first page of ten.
		TestSupport.waitFor(() -> list.getCount() == 11);

		TestSupport.pullUp(activity, pullList);
		// Page 1 adds three rows, so the new items are appended rather than replacing the list.
		TestSupport.waitFor(() -> list.getCount() == 14);
		// row 3 is the third news item, id "3"; row 12 is on page 1, id "12"
		assertOpensDetail(activity, list, 3, "3");
		assertOpensDetail(activity, list, 12, "12");

		// The order button hands the same shop on to TakeAwayCommitOrderActivity.
		activity.findViewById(R.id.shop_order_btn).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(TakeAwayCommitOrderActivity.class.getName(), order.getComponent().getClassName());
		// The matching id shows the same shop was passed on.
		assertEquals("101", ((TakeAwayOutShopBean) order.getSerializableExtra("item_key")).id);
	}

	@Test
	public void pullDownStartsAgainAtPageZero() {
		TakeAwayShopMainActivity activity = startShop();
		PullToRefreshListView pullList = activity.findViewById(R.id.news_lv);
		ListView list = pullList.getRefreshableView();
		TestSupport.waitFor(() -> list.getCount() == 11);
		TestSupport.pullUp(activity, pullList);
		TestSupport.waitFor(() -> list.getCount() == 14);

		TestSupport.pullDown(activity, pullList);
		// Back to 11 rows: the refresh replaced the rows instead of adding to them.
		TestSupport.waitFor(() -> list.getCount() == 11);
		// Row 0 is the header, whose text then starts with 最后更新.
		assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().startsWith("最后更新"));
		// Getting 14 rows again shows the page counter went back to 0, so the next pull asks for
		// page 1 once more.
		TestSupport.pullUp(activity, pullList);
		TestSupport.waitFor(() -> list.getCount() == 14);
	}

	@Test
	public void supermarketNewsOpensDetail() {
		// The supermarket screen takes its shop under the key marekt_data, spelled as the screen
		// reads it.
		Intent intent = new Intent().putExtra("marekt_data", shop("102", "好又多超市"));
		SupermarketMainActivity market = Robolectric.buildActivity(SupermarketMainActivity.class, intent).setup().get();
		assertEquals("好又多超市", ((TextView) market.findViewById(R.id.title_tv)).getText().toString());
		// The news button starts SupermarketDynamicActivity. Its intent is reused below to build
		// that screen, so the same extras come along.
		market.findViewById(R.id.market_news_btn).performClick();
		Intent news = shadowOf(market).getNextStartedActivity();
		assertEquals(SupermarketDynamicActivity.class.getName(), news.getComponent().getClassName());

		SupermarketDynamicActivity activity = Robolectric.buildActivity(SupermarketDynamicActivity.class, news).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.news_lv)).getRefreshableView();
		// A header row and three news items.
		TestSupport.waitFor(() -> list.getCount() == 4);
		// Row views must exist before an item click can be performed.
		shadowOf(list).populateItems();
		// Row 2 is the second news item, whose id is 15.
		assertOpensDetail(activity, list, 2, "15");
	}
}
