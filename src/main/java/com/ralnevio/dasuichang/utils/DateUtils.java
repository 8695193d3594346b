/*
 * Gives date text relative to now: a localized date-and-time label, and yyyy-MM-dd for today,
 * tomorrow and the day after.
 */
package com.ralnevio.dasuichang.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
	public static String getCurrentTimeLabel(Context context) {
		// Follows the context's locale and 12/24-hour setting, with abbreviated month and weekday
		// names.
		return android.text.format.DateUtils.formatDateTime(context, System.currentTimeMillis(),
				android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
						| android.text.format.DateUtils.FORMAT_ABBREV_ALL);
	}

	public static String getTodayDate() {
		return getDate(0);
	}

	public static String getTomorrowDate() {
		return getDate(1);
	}

	public static String getDayAfterTomorrowDate() {
		return getDate(2);
	}

	private static String getDate(int daysFromToday) {
		Calendar calendar = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over into the next month and year; for example, 2 days from
		// the 31st of a 31-day month gives the 2nd of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
		// Calendar and the format both use the default time zone, so changing it, as the order
		// tests do, moves which day counts as today.
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}
}
