/*
 * Checks CryptoHelper's string round trip. Text encrypted with defaultKey must come back unchanged
 * under the same key and must not come back under a different key.
 */
package com.fenvoza.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CryptoHelperTest {

	@Test
	public void storedPasswordDecryptsBackWithTheSameKey() {
		String cipher = CryptoHelper.encryptString(CryptoHelper.defaultKey, "secret123");
		// Guards against encryptString returning its input unchanged.
		assertNotEquals("secret123", cipher);
		assertEquals("secret123", CryptoHelper.decryptString(CryptoHelper.defaultKey, cipher));
	}

	@Test
	public void anotherKeyDoesNotGiveThePlainTextBack() {
		String cipher = CryptoHelper.encryptString(CryptoHelper.defaultKey, "secret123");
		// Only inequality is asserted: any result other than the plain text passes.
		assertNotEquals("secret123", CryptoHelper.decryptString("ANOTHER_KEY_OF_24_CHARS!", cipher));
	}
}
