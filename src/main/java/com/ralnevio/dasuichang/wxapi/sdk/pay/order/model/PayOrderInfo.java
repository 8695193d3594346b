/*
 * One static order id shared across the app; setting it replaces the previous one.
 */
package com.ralnevio.dasuichang.wxapi.sdk.pay.order.model;

/** The order being paid, set when the payment starts. */
public class PayOrderInfo {
	public static String orderId;
}
