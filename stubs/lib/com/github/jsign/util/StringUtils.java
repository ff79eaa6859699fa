/*
 * Stand-in for com.github.jsign.util.StringUtils, an outside library that no registry serves:
 * only the member the signing agent calls.
 */
package com.github.jsign.util;

import java.util.List;

public class StringUtils {

	public static String join(List<String> values, String separator) {
		return String.join(separator, values);
	}
}
