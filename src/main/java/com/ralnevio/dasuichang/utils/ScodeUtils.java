/*
 * Encodes the UTF-8 bytes without '=' padding, using '-' and '_' in place of '+' and '/'; for
 * example, two bytes give three characters.
 */
package com.ralnevio.dasuichang.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ScodeUtils {
	/** The scode parameter: the text in URL-safe Base64. */
	public static String encode(String text) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
