/*
 * Click listener for the "don't prompt again" button that UiHelper.showPromptDialog sets up.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenvoza.drugexam.app.ConfigPrefs;

class NoPromptClickListener implements View.OnClickListener {
	private final Activity activity;
	private final String promptKey;
	private final Dialog dialog;

	NoPromptClickListener(Activity activity, String promptKey, Dialog dialog) {
		this.activity = activity;
		this.promptKey = promptKey;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Writes "Y" under the caller's prompt key in the app's config preferences before closing
		// the dialog; the key comes from the showPromptDialog caller.
		ConfigPrefs.putStringLogged(activity, promptKey, "Y");
		dialog.dismiss();
	}
}
