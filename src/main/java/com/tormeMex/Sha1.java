package com.tormeMex;

import java.security.MessageDigest;

/**
 * Signs the score server's requests.
 */
public class Sha1 {
	/**
	 * SHA-1 of the string's UTF-8 bytes, as 40 lowercase hexadecimal digits.
	 */
	public static String hash(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest)
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}
}
