/*
 * App-wide constants: the server base, the query suffix that tags Android requests, a score unit
 * label, the product-count threshold for the supermarket screen, and the pay-result broadcast
 * action.
 */
package com.ralnevio.dasuichang.config;

public class Constants {
	/** The app's server; the stub server in stubs/server listens here for local runs and tests. */
	public static final String BASE_URL = "http://localhost:8080/";

	/**
	 * Starts with & so it can follow an existing query.
	 */
	public static final String URL_SUFFIX = "&from=android";

	public static final String SCORE_UNIT_NAME = "积分";

	/** Shops with more products than this open as a supermarket. */
	public static final int TAKEAWAY_MAX_PROD_COUNT = 50;

	/** Sent by the pay callback with an int extra "code". */
	public static final String PAY_RESULT_ACTION = "com.ralnevio.dasuichang.PAY_RESULT";
}
