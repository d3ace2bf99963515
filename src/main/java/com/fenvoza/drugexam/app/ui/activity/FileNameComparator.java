/*
 * Comparator for sorting File lists. isDirectory is checked first, and the name only breaks ties.
 */
package com.fenvoza.drugexam.app.ui.activity;

import java.io.File;
import java.util.Comparator;

/**
 * 文件排序：目录在前，同类按名称（不分大小写）。
 */
class FileNameComparator implements Comparator<File> {
	final FileExplorerActivity activity;

	FileNameComparator(FileExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(File a, File b) {
		if (a.isDirectory() != b.isDirectory()) {
			// For example, folder "zip" sorts before file "a.txt", and files "b.txt" and "A.txt"
			// give "A.txt" first.
			return a.isDirectory() ? -1 : 1;
		}
		return a.getName().compareToIgnoreCase(b.getName());
	}
}
