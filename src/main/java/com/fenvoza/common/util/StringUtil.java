/*
 * Null-or-empty checks on text; whitespace counts as content, so " " is not empty.
 */
package com.fenvoza.common.util;

public class StringUtil {

	/** True for null and for the empty string (the text "null" is not empty). */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}
}
