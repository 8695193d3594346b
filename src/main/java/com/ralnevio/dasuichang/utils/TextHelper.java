/*
 * Small string checks plus a purchase-count label with the number shown in red.
 */
package com.ralnevio.dasuichang.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.ralnevio.dasuichang.R;

public class TextHelper {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Trims before measuring, so "  " is blank here but not empty for isEmpty.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static SpannableStringBuilder buildBuyNumSpan(Context context,
			int num) {

		String buyNum = String.format(context.getResources().getString(
				R.string.find_prod_index_buy_num), num);

		// Colours the first place the number's digits appear in the formatted text; for num 25,
		// that is two characters. SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text inserted
		// right after the number.
		int startIndex = buyNum.indexOf(String.valueOf(num));
		SpannableStringBuilder style = new SpannableStringBuilder(buyNum);
		style.setSpan(new ForegroundColorSpan(Color.RED), startIndex,
				startIndex + String.valueOf(num).length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return style;
	}
}
