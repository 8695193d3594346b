/*
 * Plain shop record filled by parseShops. It is Serializable so it can travel as an Intent extra,
 * as the tests pass it under item_key; for that, every send_fee entry must be Serializable too.
 */
package com.ralnevio.dasuichang.data.takeaway;

import java.io.Serializable;
import java.util.ArrayList;

public class TakeAwayOutShopBean implements Serializable {
	public String id;
	public String name;
	public int prod_count;
	// 平均配送时间、最低配送时间（分钟）
	public String avg_transit_time;
	public String transit_time;
	// 营业时间，例如：10:00到23:00
	public String from_time;
	public String to_time;
	public int nextday_flag;
	// 休息时间
	public String rest_from;
	public String rest_to;
	// 分时段运费
	public ArrayList<TakeAwaySendFeeEntity> send_fee = new ArrayList<TakeAwaySendFeeEntity>();
	public double shipping_fee;
}
