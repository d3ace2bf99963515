/*
 * Finishes FileExplorerActivity when its close view is clicked, returning to whichever screen
 * launched it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

/**
 * 关闭按钮监听
 */
class FileExplorerCloseListener implements View.OnClickListener {
	final FileExplorerActivity activity;

	FileExplorerCloseListener(FileExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
