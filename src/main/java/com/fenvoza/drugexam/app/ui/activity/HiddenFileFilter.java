/*
 * Accepts every name except those starting with a dot, so ".nomedia" is rejected and "a.txt" kept;
 * the directory argument is never consulted.
 */
package com.fenvoza.drugexam.app.ui.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 隐藏文件过滤器，过滤掉.开头的文件
 */
class HiddenFileFilter implements FilenameFilter {
	final FileExplorerActivity activity;

	HiddenFileFilter(FileExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		if (filename.startsWith(".")) {
			// 不需要的文件
			return false;
		} else
			// 需要的文件
			return true;
	}
}
