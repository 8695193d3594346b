/*
 * Request methods put their arguments as text into an insertion-ordered map and pass it with a URL
 * to CommonRequestHelper.request, which delivers the reply to the given Handler. The parse methods
 * then turn a reply's JSON text into entity lists. A shop-list reply carries both the menu array,
 * read by parseMenu, and the list array, read by parseShops; a news reply's list array is read by
 * parseNews. Keys read with get* are required and throw JSONException when absent, so one bad
 * element fails the whole parse. Keys read with opt* fall back to empty text, 0 or 0.0.
 */
package com.ralnevio.dasuichang.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.dasuichang.config.Urls;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayDynamicEntity;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayMenuEntity;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.dasuichang.data.takeaway.TakeAwaySendFeeEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TakeAwayRequestHelper {

	/** Sets the status of the user's order. */
	public static void outOrderStatusHandler(Context context, String uid, String orderId, int status, Handler handler) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("uid", uid);
		params.put("order_id", orderId);
		params.put("status", String.valueOf(status));
		CommonRequestHelper.request(Urls.ORDER_STATUS_URL, params, handler);
	}

	/** A page of the shops within range km (0: any) of the type (0: all), with the type menu. */
	public static void shopList(int page, int range, int type, Handler handler) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("range", String.valueOf(range));
		params.put("type", String.valueOf(type));
		CommonRequestHelper.request(Urls.TAKEAWAY_SHOP_LIST_URL, params, handler);
	}

	/** A page of the shop's news. */
	public static void shopNews(String shopId, int page, Handler handler) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("shop_id", shopId);
		params.put("page", String.valueOf(page));
		CommonRequestHelper.request(Urls.SHOP_NEWS_URL, params, handler);
	}

	public static List<TakeAwayMenuEntity> parseMenu(String json) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray("menu");
		List<TakeAwayMenuEntity> list = new ArrayList<TakeAwayMenuEntity>();
		for (int i = 0; i < array.length(); i++) {
			TakeAwayMenuEntity menu = new TakeAwayMenuEntity();
			// id must be a JSON number or numeric text, and title must be present, or the whole
			// menu fails.
			menu.id = array.getJSONObject(i).getInt("id");
			menu.title = array.getJSONObject(i).getString("title");
			list.add(menu);
		}
		return list;
	}

	public static List<TakeAwayOutShopBean> parseShops(String json) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray("list");
		List<TakeAwayOutShopBean> list = new ArrayList<TakeAwayOutShopBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			TakeAwayOutShopBean shop = new TakeAwayOutShopBean();
			shop.id = item.getString("id");
			shop.name = item.getString("name");
			shop.prod_count = item.getInt("prod_count");
			// Missing timing fields become empty strings rather than null, so callers can test
			// isEmpty without a null check.
			shop.avg_transit_time = item.optString("avg_transit_time");
			shop.transit_time = item.optString("transit_time");
			shop.from_time = item.optString("from_time");
			shop.to_time = item.optString("to_time");
			// A missing nextday_flag reads as 0.
			shop.nextday_flag = item.optInt("nextday_flag");
			shop.rest_from = item.optString("rest_from");
			shop.rest_to = item.optString("rest_to");
			// A missing or non-numeric shipping_fee reads as 0.
			shop.shipping_fee = item.optDouble("shipping_fee", 0);
			JSONArray fees = item.optJSONArray("send_fee");
			// The null check in the loop condition lets a shop with no send_fee array keep its
			// empty list. Every entry that is present needs all three keys.
			for (int j = 0; fees != null && j < fees.length(); j++) {
				TakeAwaySendFeeEntity fee = new TakeAwaySendFeeEntity();
				fee.start_time = fees.getJSONObject(j).getString("start_time");
				fee.end_time = fees.getJSONObject(j).getString("end_time");
				fee.fee = fees.getJSONObject(j).getDouble("fee");
				shop.send_fee.add(fee);
			}
			list.add(shop);
		}
		return list;
	}

	public static List<TakeAwayDynamicEntity> parseNews(String json) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray("list");
		List<TakeAwayDynamicEntity> list = new ArrayList<TakeAwayDynamicEntity>();
		for (int i = 0; i < array.length(); i++) {
			// The id goes in through the constructor because the entity's id field is final.
			TakeAwayDynamicEntity news = new TakeAwayDynamicEntity(array.getJSONObject(i).getString("id"));
			news.title = array.getJSONObject(i).getString("title");
			news.time = array.getJSONObject(i).getString("time");
			list.add(news);
		}
		return list;
	}
}
