/*
 * Turns the current time, or a given epoch-millisecond instant, into text with a SimpleDateFormat
 * pattern, using the Chinese locale and the JVM's default time zone.
 */
package org.prilarex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VTimeUtil {
	public static long getTimeMillis() {
		return System.currentTimeMillis();
	}

	public static String getTimeText(String pattern) {
		return getTimeText(getTimeMillis(), pattern);
	}

	public static String getTimeText(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
