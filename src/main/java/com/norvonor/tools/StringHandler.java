package com.norvonor.tools;

/**
 * 字符串处理
 */
public class StringHandler {

	/** Joins the parts in order; a null part adds nothing. */
	public static String append(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
