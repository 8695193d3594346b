/*
 * Rounds half up; for example, "2.345" gives "2.35". Text that isn't a number throws
 * NumberFormatException.
 */
package com.ralnevio.dasuichang.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceUtils {
	/** The price with two decimals, e.g. "5.0" gives "5.00". */
	public static String format(String price) {
		return new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
