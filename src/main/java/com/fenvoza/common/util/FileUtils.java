/*
 * Wraps File and java.nio.file.Files for existence checks, recursive deletion, and UTF-8 text
 * reads and writes, turning an IOException into a null result or a printed stack trace.
 */
package com.fenvoza.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Whole-file helpers; texts are UTF-8. None of them throws. */
public class FileUtils {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void delete(String path) {
		delete(new File(path));
	}

	public static void delete(File file) {
		// listFiles gives null for a plain file, which ends the recursion there. Children are
		// deleted first because File.delete fails on a folder that is not empty.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** @return the file's text, or null when it cannot be read */
	public static String readText(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	public static String readText(String path) {
		return readText(new File(path));
	}

	/** Replaces the file's content with the text. */
	public static void writeText(String path, String text) {
		try {
			// Files.write creates the file or truncates it first. A missing parent folder makes it
			// fail, and the failure is only printed.
			Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
