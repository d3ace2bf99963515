/*
 * Formats the current time and parses stored text with SimpleDateFormat, making a new formatter on
 * every call so threads never share one.
 */
package com.fenvoza.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Dates as the app stores them: "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd", in local time. */
public class DateUtils2 {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE = "yyyy-MM-dd";

	public static String getCurrentTime() {
		return getCurrentTime(DATE_TIME);
	}

	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String currentDate() {
		return getCurrentTime(DATE);
	}

	/** @return the date of "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" text, or null */
	public static Date parseDateTime(String text) {
		if (text == null) {
			return null;
		}
		// Tried from longest to shortest. parse accepts trailing text, so the date-only pattern
		// would also match a full date and time; trying the longest pattern first keeps the time.
		for (String pattern : new String[] { DATE_TIME, "yyyy-MM-dd HH:mm", DATE }) {
			try {
				return new SimpleDateFormat(pattern).parse(text.trim());
			} catch (ParseException e) {
				// next pattern
			}
		}
		return null;
	}
}
