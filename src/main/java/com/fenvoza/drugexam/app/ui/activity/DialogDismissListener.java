/*
 * Dialog button handler that only dismisses the dialog, leaving the download handler and the
 * shared task lists untouched.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final DownloadingItemClickListener owner;

	DialogDismissListener(DownloadingItemClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
