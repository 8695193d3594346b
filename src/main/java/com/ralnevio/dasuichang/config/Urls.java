/*
 * Builds each server endpoint once, at class load, from BASE_URL. The news-detail entry is a
 * String.format template whose %s takes the item id and whose query ends with URL_SUFFIX. For
 * example, formatting it with 7 ends in "&id=7&from=android".
 */
package com.ralnevio.dasuichang.config;

public class Urls {
	public static final String HOME_URL = Constants.BASE_URL + "api/home.php";

	public static final String TAKEAWAY_SHOP_LIST_URL = Constants.BASE_URL + "api/takeaway_shop_list.php";

	public static final String SHOP_NEWS_URL = Constants.BASE_URL + "api/shop_news.php";

	public static final String SHARE_URL = Constants.BASE_URL + "api/share.php";

	public static final String ORDER_STATUS_URL = Constants.BASE_URL + "api/order_status.php";

	public static final String UPLOAD_IMAGE_URL = Constants.BASE_URL + "api/upload.php";

	// 商家动态详情页面
	public static final String SHOP_NEWS_DETAIL_URL = Constants.BASE_URL + "wweb_" + "8/dynamic.php?accid=" + 119
			+ "&id=%s" + Constants.URL_SUFFIX;
}
