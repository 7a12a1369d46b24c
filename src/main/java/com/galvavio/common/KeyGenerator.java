package com.galvavio.common;

import java.security.MessageDigest;

/**
 * Hashes for the shop lookup and the request signatures: the lowercase hex MD5 of the text.
 */
public final class KeyGenerator {

	private static String md5Hex(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** The Wi-Fi fingerprint key of the concatenated access point BSSIDs. */
	public final String getHashKey(String bssids) {
		return md5Hex(bssids);
	}

	/** The hourly key of the shop lookup, from the "yyyy-MM-dd HH" time. */
	public final String generateKey(String time) {
		return md5Hex(time);
	}

	/** The signature of a "text|timestamp|hour" string. */
	public final String generate(String text) {
		return md5Hex(text);
	}
}
