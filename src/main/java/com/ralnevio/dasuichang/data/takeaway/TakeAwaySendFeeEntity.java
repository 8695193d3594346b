/*
 * One fee window read by parseShops; it is Serializable because TakeAwayOutShopBean holds a list
 * of these.
 */
package com.ralnevio.dasuichang.data.takeaway;

import java.io.Serializable;

/** The fee for delivery times from start_time to end_time. */
public class TakeAwaySendFeeEntity implements Serializable {
	public String start_time;
	public String end_time;
	public double fee;
}
