/*
 * Checks the page addresses UrlBuilder makes. Each detail builder takes an id and an optional
 * scode source. It returns the page template with accid=119 and the id, then &from=android. When
 * the source is non-empty, an &scode= part follows, holding the source in URL-safe Base64 with no
 * padding. A second suffix ends every such url. appendScode and appendDefaultSuffix choose by
 * whether a user with an id is given.
 */
package com.ralnevio.dasuichang.utils;

import static org.junit.Assert.assertEquals;

import com.ralnevio.dasuichang.data.LoginBean;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BinaryOperator;

public class UrlBuilderTest {
	private static final String PAGES = "http://localhost:8080/wweb_8/";
	private static final String SUFFIX = "&from=android";
	// the scode of "7": "7" in URL-safe Base64
	private static final String SCODE_7 = "&scode=Nw";

	@Test
	public void eachDetailPageCarriesItsIdAndTheScodeWhenGiven() {
		// A LinkedHashMap keeps the pages in insertion order, so every run checks them in the same
		// order.
		Map<String, BinaryOperator<String>> pages = new LinkedHashMap<String, BinaryOperator<String>>();
		pages.put("outshop", UrlBuilder::buildOutShopUrl);
		pages.put("shop", UrlBuilder::buildShopUrl);
		pages.put("bbs_detail", UrlBuilder::buildBbsDetailUrl);
		pages.put("useditem", UrlBuilder::buildUsedItemUrl);
		pages.put("house", UrlBuilder::buildHouseUrl);
		pages.put("news", UrlBuilder::buildNewsUrl);
		pages.put("yellow", UrlBuilder::buildYellowUrl);
		pages.put("1yuan_products_comment", UrlBuilder::buildOneYuanCommentUrl);
		pages.put("luck_moneys_detail", UrlBuilder::buildLuckMoneyDetailUrl);
		pages.put("job_detail", UrlBuilder::buildJobDetailUrl);
		for (Map.Entry<String, BinaryOperator<String>> page : pages.entrySet()) {
			// the templates carry the suffix and the build methods add it again
			String address = PAGES + page.getKey() + ".php?accid=119&id=5" + SUFFIX;
			// Null and empty sources both give the doubled suffix with no scode. "7" puts SCODE_7
			// between the two suffixes.
			assertEquals(address + SUFFIX, page.getValue().apply("5", null));
			assertEquals(address + SUFFIX, page.getValue().apply("5", ""));
			assertEquals(address + SCODE_7 + SUFFIX, page.getValue().apply("5", "7"));
		}
		// product.php ends with one suffix only, after the scode when there is one.
		assertEquals(PAGES + "product.php?accid=119&id=5" + SCODE_7 + SUFFIX, UrlBuilder.buildProductUrl("5", "7"));
		assertEquals(PAGES + "product.php?accid=119&id=5" + SUFFIX, UrlBuilder.buildProductUrl("5", null));
		// The one-yuan detail page takes pid and tid instead of id and keeps the doubled suffix.
		assertEquals(PAGES + "1yuan_products_detail.php?accid=119&pid=3&tid=4" + SUFFIX + SCODE_7 + SUFFIX,
				UrlBuilder.buildOneYuanDetailUrl("3", "4", "7"));
		assertEquals(PAGES + "1yuan_products_detail.php?accid=119&pid=3&tid=4" + SUFFIX + SUFFIX,
				UrlBuilder.buildOneYuanDetailUrl("3", "4", null));
	}

	@Test
	public void myLuckMoneysNeedsAUid() {
		// With an empty or null uid the builder returns an empty string instead of a page.
		assertEquals("", UrlBuilder.buildMyLuckMoneysUrl(""));
		assertEquals("", UrlBuilder.buildMyLuckMoneysUrl(null));
		assertEquals(PAGES + "myluck_moneys.php?accid=119&uid=uid-9" + SUFFIX + "&scode=dWlkLTk" + SUFFIX,
				UrlBuilder.buildMyLuckMoneysUrl("uid-9"));
	}

	@Test
	public void signedInUsersGetTheScodeAndAnonymousOnesTheSuffix() {
		LoginBean user = new LoginBean();
		user.id = "7";
		LoginBean noId = new LoginBean();
		String url = PAGES + "news.php?id=1";

		assertEquals(url + SCODE_7 + SUFFIX, UrlBuilder.appendScode(url, user));
		// No user and a user without an id are treated alike: only the suffix is added.
		assertEquals(url + SUFFIX, UrlBuilder.appendScode(url, null));
		assertEquals(url + SUFFIX, UrlBuilder.appendScode(url, noId));

		// appendDefaultSuffix leaves a signed-in user's url as it is.
		assertEquals(url, UrlBuilder.appendDefaultSuffix(url, user));
		assertEquals(url + SUFFIX, UrlBuilder.appendDefaultSuffix(url, null));
		assertEquals(url + SUFFIX, UrlBuilder.appendDefaultSuffix(url, noId));
	}
}
