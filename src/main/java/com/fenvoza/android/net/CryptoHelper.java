/*
 * Wraps Triple-DES (ECB, PKCS5 padding) encryption and hex conversion, and uses them to lock a
 * file by moving its first 1024 bytes, encrypted, into a separate file. encryptFile writes that
 * ciphertext to outFile and zeroes the header in inFile. decryptFile reads outFile back and writes
 * the plaintext over the start of inFile. Cipher failures are printed and turned into null rather
 * than thrown.
 */
package com.fenvoza.android.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

	public static final String defaultKey = "REPLACE_WITH_24_CHAR_KEY";

	private static final String HEX_DIGITS = "0123456789ABCDEF";

	/**
	 * A failed cipher call gives null, which bytesToHex turns into an empty string; null comes
	 * back only when an exception escapes, such as from a null argument.
	 */
	public static String encryptString(String input, String dKey) {
		String result = null;
		try {
			result = bytesToHex(desEncrypt(input.getBytes(), dKey.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean encryptFile(String inFile, String outFile, String key) {
		boolean result = false;
		try {
			Log.i("encrypt", "encrypt file=" + inFile);
			RandomAccessFile accessFile = new RandomAccessFile(inFile, "rw");
			accessFile.seek(0);
			// Only the first 1024 bytes are read; if the file is shorter, the rest of the buffer
			// stays zero and is encrypted with it.
			byte[] input = new byte[1024];
			accessFile.read(input);
			File away = new File(outFile);
			// Returns false without encrypting when outFile already exists, so an earlier
			// ciphertext is never overwritten.
			boolean newFile = away.createNewFile();
			if (newFile) {//仅在目标文件新建成功时加密
				RandomAccessFile file = new RandomAccessFile(outFile, "rw");
				file.seek(0);
				// 1024 bytes encrypt to 1032, since PKCS5 adds a full 8-byte block when the length
				// is already a multiple of 8.
				if (desEncrypt(key.getBytes(), input) != null) {
					file.write(desEncrypt(key.getBytes(), input));
					file.close();
					accessFile.seek(0);
					byte[] bt = new byte[1024];
					accessFile.write(bt);
					accessFile.close();
					Log.i("encrypt", "encrypt complete");
					result = true;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String decryptString(String encrypted, String dKey) {
		byte[] keyRaw = hexToBytes(dKey);
		byte[] decrypted = desDecrypt(encrypted.getBytes(), keyRaw);
		if (decrypted == null) {
			return "";
		}
		return new String(decrypted);
	}

	public static byte[] decryptBytes(String encrypted, String dKey) {
		byte[] keyRaw = hexToBytes(dKey);
		byte[] decrypted = desDecrypt(encrypted.getBytes(), keyRaw);
		return decrypted;
	}

	public static boolean decryptFile(String inFile, String outFile, String key) {
		boolean result = false;
		try {
			Log.i("decrypt", "decrypt file=" + inFile);
			FileInputStream sourceFile = new FileInputStream(outFile);
			byte[] datas = new byte[sourceFile.available()];
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int n = sourceFile.read(datas);
			outputStream.write(datas, 0, n);
			byte[] bb = outputStream.toByteArray();
			RandomAccessFile accessFile = new RandomAccessFile(inFile, "rw");
			// Writing at offset 0 puts the original 1024-byte header back over the zeroes; the
			// rest of inFile is left as it is.
			accessFile.seek(0);
			if (desDecrypt(key.getBytes(), bb) != null) {
				accessFile.write(desDecrypt(key.getBytes(), bb));
				accessFile.close();
				sourceFile.close();
				Log.i("decrypt", "decrypt complete");
				result = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static byte[] generateAesKey(byte[] key) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom random = new SecureRandom();
		random.setSeed(key);
		kgen.init(128, random);
		SecretKey secretKey = kgen.generateKey();
		byte[] rawData = secretKey.getEncoded();
		return rawData;
	}

	/**
	 * A key length the provider rejects makes init throw, and null is returned. Output is the next
	 * multiple of 8 above the input length: 5 bytes become 8, and 8 become 16.
	 */
	public static byte[] desEncrypt(byte[] key, byte[] data) {
		byte[] decryptedData = null;
		try {
			SecretKeySpec sks = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, sks);
			decryptedData = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedData;
	}

	/**
	 * Returns null when the key is rejected, when the data is not a whole number of 8-byte blocks,
	 * or when its padding is bad.
	 */
	public static byte[] desDecrypt(byte[] key, byte[] data) {
		byte[] cleartext = null;
		try {
			SecretKeySpec sks = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, sks);
			cleartext = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cleartext;
	}

	/**
	 * String to Hex String.
	 * 
	 * @param text
	 *            - String
	 * @return Hex String
	 */
	public static String stringToHex(String text) {
		return bytesToHex(text.getBytes());
	}

	/**
	 * Hex String to String.
	 * 
	 * @param text
	 *            - Hex String
	 * @return String
	 */
	public static String hexToString(String text) {
		return new String(hexToBytes(text));
	}

	/**
	 * Parses two hex digits per byte, ignores an odd trailing digit, and throws
	 * NumberFormatException on a non-hex pair; "FF" parses to 255, which byteValue narrows to -1.
	 */
	public static byte[] hexToBytes(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = Integer.valueOf(text.substring(2 * i, 2 * i + 2), 16)
					.byteValue();
		}
		return bytes;
	}

	public static String bytesToHex(byte[] buffer) {
		if (buffer != null) {
			StringBuffer hex = new StringBuffer(2 * buffer.length);
			for (int i = 0; i < buffer.length; i++) {
				appendHexByte(hex, buffer[i]);
			}
			return hex.toString();
		} else {
			return "";
		}
	}

	/**
	 * The mask is needed because >> keeps the sign: for b = -1 (0xFF), b >> 4 is still -1, and &
	 * 0xf turns it into 15, giving "FF".
	 */
	private static void appendHexByte(StringBuffer sb, byte b) {
		sb.append(HEX_DIGITS.charAt((b >> 4) & 0xf)).append(
				HEX_DIGITS.charAt(b & 0xf));
	}

	/**
	 * Times one decryptFile call and prints the elapsed milliseconds.
	 */
	public static void main(String[] args) {

		long time = System.currentTimeMillis();
		decryptFile("f:/test.mp4", "f:/testxx.dat", "1234567890");
		System.out.println(System.currentTimeMillis() - time);
	}

}
