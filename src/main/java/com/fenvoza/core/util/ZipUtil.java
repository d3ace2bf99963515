/*
 * Streams a zip file through ZipInputStream, either onto disk under a folder or into memory, and
 * both public methods share copy to move one entry's bytes. unzip creates folders as it goes and
 * refuses any entry whose path resolves outside the destination. readEntry stops at the first
 * entry with exactly the given name. Each method opens and closes its own stream, so calls are
 * independent.
 */
package com.fenvoza.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	/** Extracts every entry of the zip under destDir; the zip itself is deleted afterwards when deleteZip is set. */
	public static void unzip(String zipPath, String destDir, boolean deleteZip) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
		try {
			// The canonical form resolves ".", ".." and links, so both sides of the check below
			// compare as real paths.
			String destRoot = new File(destDir).getCanonicalPath();
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				File target = new File(destDir, entry.getName());
				String targetPath = target.getCanonicalPath();
				// The added separator makes sibling folders fail: with root /a/out, entry
				// ../out2/x resolves to /a/out2/x, which starts with /a/out but not with /a/out/,
				// so it is rejected.
				if (!targetPath.equals(destRoot) && !targetPath.startsWith(destRoot + File.separator)) {
					throw new IOException("Zip entry is outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Entries may arrive before, or without, their folder entries, so the parent is
				// created here.
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
		// Not reached when an entry is rejected or a copy fails, because the exception leaves the
		// method first; files already written stay on disk.
		if (deleteZip) {
			new File(zipPath).delete();
		}
	}

	/** @return the bytes of the named entry at the zip's top level, or null when it has none */
	public static byte[] readEntry(String zipPath, String entryName) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
		try {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				if (entry.getName().equals(entryName)) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(in, out);
					return out.toByteArray();
				}
			}
			return null;
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// Stops when ZipInputStream reports the end of the current entry, not of the whole file;
		// neither stream is closed here, so the caller keeps ownership.
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
	}
}
