/*
 * Maps each character to the one three places later (encode) or earlier (decode) in ALPHABET,
 * wrapping at either end, so decode(encode(s)) gives back s for any string made only of ALPHABET
 * characters.
 */
package com.fenvoza.android.net;

public class CharShiftCipher {

	static char[] charBuffer;
	static final String ALPHABET = "0123456789ABRDEFGHIKJLMNOPQCSTUVWXYZ";

	// 每个字符在字母表中循环后移3位，不在字母表中的字符被丢弃
	public static String encode(String source) {
		StringBuffer target = new StringBuffer();
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			for (int x = 0; x < ALPHABET.length(); x++) {
				if (c == ALPHABET.charAt(x)) {
					// Wraps past the end: 'Z' is index 35, and 35 + 3 = 38, minus 36 gives index
					// 2, the character '2'.
					if ((x + 3) >= ALPHABET.length()) {
						target.append(ALPHABET.charAt(x + 3
								- ALPHABET.length()));
					} else {
						target.append(ALPHABET.charAt(x + 3));
					}
				}
			}
		}
		return target.toString();
	}

	// 每个字符在字母表中循环前移3位
	public static String decode(String source) {
		StringBuffer target = new StringBuffer();

		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			for (int x = 0; x < ALPHABET.length(); x++) {
				if (c == ALPHABET.charAt(x)) {
					// Characters not in ALPHABET, lowercase letters included, are dropped here as
					// well.
					if ((x - 3) < 0) {
						target.append(ALPHABET.charAt(ALPHABET.length()
								+ (x - 3)));
					} else {
						target.append(ALPHABET.charAt((x - 3)));
					}
				}
			}
		}
		return target.toString();
	}
}
