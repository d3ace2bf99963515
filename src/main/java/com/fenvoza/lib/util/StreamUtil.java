/*
 * Static helper that reads a whole stream into memory through an 8 KB buffer and decodes it with
 * the named charset.
 */
package com.fenvoza.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

	/** Reads the stream to its end as text in the given charset, and closes it. */
	public static String readText(InputStream in, String charset) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString(charset);
		} catch (IOException e) {
			// An IOException, including one for an unknown charset name, is rethrown unchecked, so
			// callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
