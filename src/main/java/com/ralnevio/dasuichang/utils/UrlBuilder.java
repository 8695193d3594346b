/*
 * Builds the web page URLs for detail screens from fixed templates. Each template joins
 * Constants.BASE_URL, a page path and a fixed accid with a String.format placeholder for the item
 * id. All but productUrl already end with Constants.URL_SUFFIX. The builders fill the placeholder
 * and add either the suffix alone or an "&scode=" value from ScodeUtils.encode followed by the
 * suffix; appendScode and appendDefaultSuffix do the same for a finished URL based on the login
 * state.
 */
package com.ralnevio.dasuichang.utils;

import com.ralnevio.dasuichang.config.Constants;
import com.ralnevio.dasuichang.core.utils.StringUtils;
import com.ralnevio.dasuichang.data.LoginBean;

public class UrlBuilder {

	// 普通商户详情页面
	private static final String outShopUrl = Constants.BASE_URL + "wweb_" + "8/outshop.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 商家会员详情页面
	private static final String shopUrl = Constants.BASE_URL + "wweb_" + "8/shop.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 帖子详情页面
	private static final String bbsDetailUrl = Constants.BASE_URL + "wweb_" + "8/bbs_detail.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 二手详情页面
	private static final String usedItemUrl = Constants.BASE_URL + "wweb_" + "8/useditem.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 房屋出租出售详情页面
	private static final String houseUrl = Constants.BASE_URL + "wweb_" + "8/house.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 文章详情页面
	private static final String newsUrl = Constants.BASE_URL + "wweb_" + "8/news.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 图文详情页面
	private static final String productUrl = Constants.BASE_URL + "wweb_" + "8/product.php?accid=" + 119
			+ "&id=%s";

	// 黄页详情页面
	private static final String yellowUrl = Constants.BASE_URL + "wweb_" + "8/yellow.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 1元夺宝商品详情页面
	private static final String oneYuanDetailUrl = Constants.BASE_URL + "wweb_" + "8/1yuan_products_detail.php?accid=" + 119
			+ "&pid=%1$s&tid=%2$s" + Constants.URL_SUFFIX;

	// 1元夺宝中奖晒单详情页面
	private static final String oneYuanCommentUrl = Constants.BASE_URL + "wweb_" + "8/1yuan_products_comment.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 幸运红包商品详情页面
	private static final String luckMoneyDetailUrl = Constants.BASE_URL + "wweb_" + "8/luck_moneys_detail.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 我的幸运红包页面
	private static final String myLuckMoneysUrl = Constants.BASE_URL + "wweb_" + "8/myluck_moneys.php?accid=" + 119
			+ "&uid=%s" + Constants.URL_SUFFIX;

	// 招聘详情页面
	private static final String jobDetailUrl = Constants.BASE_URL + "wweb_" + "8/job_detail.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	// 动态详情页面
	private static final String dynamicUrl = Constants.BASE_URL + "wweb_" + "8/dynamic.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;

	/**
	 * 封装我的幸运红包之URL地址
	 */
	public static String buildMyLuckMoneysUrl(String uid) {
		// An empty uid returns an empty string rather than a URL. Otherwise the uid both fills the
		// uid placeholder and is encoded for the scode, followed by the suffix.
		if (StringUtils.isEmpty(uid)) { return ""; }

		String scode = ScodeUtils.encode(uid);
		String url = String.format(myLuckMoneysUrl, uid) + "&scode=" + scode
				+ Constants.URL_SUFFIX;

		return url;
	}

	/**
	 * 封装URL地址
	 */
	public static String appendScode(String url, LoginBean loginBean) {
		// With no login bean or an empty id, only the suffix is added; otherwise the scode comes
		// from the encoded login id. The parameter starts with "&", so the given url should
		// already have a query string.
		if (loginBean == null || StringUtils.isEmpty(loginBean.id)) {
			return url + Constants.URL_SUFFIX;
		}

		String scode = ScodeUtils
				.encode(loginBean.id);
		url += "&scode=" + scode + Constants.URL_SUFFIX;

		return url;
	}

	/**
	 * 封装黄页详情之URL地址
	 */
	public static String buildYellowUrl(String id, String scode) {
		// All the id-and-scode builders follow this pattern. When StringUtils.isEmpty reports
		// scode empty, only the suffix follows the formatted template; otherwise the scode value
		// itself is passed through ScodeUtils.encode. A null id is formatted as the text "null".
		return StringUtils.isEmpty(scode) ? String.format(yellowUrl, id) + Constants.URL_SUFFIX
				: String.format(yellowUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;

	}

	/**
	 * 封装一元夺宝商品详情之URL地址
	 */
	public static String buildOneYuanDetailUrl(String productId, String tid, String scode) {
		// The positional placeholders put productId into pid and tid into tid, so ("12", "34")
		// gives pid=12&tid=34.
		return StringUtils.isEmpty(scode) ? String.format(oneYuanDetailUrl, productId, tid) + Constants.URL_SUFFIX
				: String.format(oneYuanDetailUrl, productId, tid) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;
	}

	/**
	 * 封装URL地址
	 */
	public static String appendDefaultSuffix(String url, LoginBean loginBean) {
		// Unlike appendScode, this returns a logged-in user's url untouched and adds the suffix
		// only for an anonymous one.
		if (loginBean == null || StringUtils.isEmpty(loginBean.id)) {
			url += Constants.URL_SUFFIX;
		}

		return url;
	}

	/**
	 * 封装红包详情之URL地址
	 */
	public static String buildLuckMoneyDetailUrl(String id, String scode) {
		return StringUtils.isEmpty(scode) ? String.format(luckMoneyDetailUrl, id) + Constants.URL_SUFFIX
				: String.format(luckMoneyDetailUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;
	}

	/**
	 * 封装图文详情之URL地址
	 */
	public static String buildProductUrl(String id, String scode) {
		// productUrl has no suffix in its template, so the suffix appended here is its only one.
		return StringUtils.isEmpty(scode) ? String.format(productUrl, id) + Constants.URL_SUFFIX
				: String.format(productUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;
	}

	/**
	 * 封装文章详情之URL地址
	 */
	public static String buildNewsUrl(String id, String scode) {
		return StringUtils.isEmpty(scode) ? String.format(newsUrl, id) + Constants.URL_SUFFIX
				: String.format(newsUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;
	}

	/**
	 * 封装二手详情信息之url
	 */
	public static String buildUsedItemUrl(String id, String scode) {
		return StringUtils.isEmpty(scode) ? String.format(usedItemUrl, id) + Constants.URL_SUFFIX
				: String.format(usedItemUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;

	}

	/**
	 * 封装房屋详情信息之URL
	 */
	public static String buildHouseUrl(String id, String scode) {
		return StringUtils.isEmpty(scode) ? String.format(houseUrl, id) + Constants.URL_SUFFIX
				: String.format(houseUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;

	}

	/**
	 * 封装帖子详情信息之url
	 */
	public static String buildBbsDetailUrl(String id, String scode) {
		return StringUtils.isEmpty(scode) ? String.format(bbsDetailUrl, id) + Constants.URL_SUFFIX
				: String.format(bbsDetailUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;

	}

	/**
	 * 封装商铺详情信息之url
	 */
	public static String buildShopUrl(String id, String scode) {
		return StringUtils.isEmpty(scode) ? String.format(shopUrl, id) + Constants.URL_SUFFIX
				: String.format(shopUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;
	}

	/**
	 * 封装普通商户详情信息之url
	 */
	public static String buildOutShopUrl(String id, String scode) {
		return StringUtils.isEmpty(scode) ? String.format(outShopUrl, id) + Constants.URL_SUFFIX
				: String.format(outShopUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;

	}

	/**
	 * 封装1元夺宝中奖晒单详情信息之url
	 */
	public static String buildOneYuanCommentUrl(String id, String scode) {
		return StringUtils.isEmpty(scode) ? String.format(oneYuanCommentUrl, id) + Constants.URL_SUFFIX
				: String.format(oneYuanCommentUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;

	}

	/**
	 * 封装招聘详情信息之url
	 */
	public static String buildJobDetailUrl(String id, String scode) {
		return StringUtils.isEmpty(scode) ? String.format(jobDetailUrl, id) + Constants.URL_SUFFIX
				: String.format(jobDetailUrl, id) + "&scode=" + ScodeUtils.encode(scode) + Constants.URL_SUFFIX;

	}

}
