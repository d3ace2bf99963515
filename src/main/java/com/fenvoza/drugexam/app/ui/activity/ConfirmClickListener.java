/*
 * Sends activity.currentPath back under "file" with RESULT_OK and closes the explorer. The path is
 * read at click time, so it is whichever folder is open then.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 确定按钮监听：把当前选中的目录作为结果（"file"）返回给设置页。
 */
class ConfirmClickListener implements View.OnClickListener {
	final FileExplorerActivity activity;

	ConfirmClickListener(FileExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("file", activity.currentPath);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
