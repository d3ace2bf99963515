/*
 * Exit button handler that dismisses the dialog, cancels each entry in AppContext.pendingTasks,
 * resets AppContext.historyKeywords to a new empty list, finishes the main activity and then ends
 * the process with System.exit(0).
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

import java.util.ArrayList;

class ExitAppListener implements View.OnClickListener {
	private final Dialog dialog;
	final DrugexamMainActivity activity;

	ExitAppListener(DrugexamMainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// A failure in one item is swallowed so that every pending task is still cancelled.
		for (int i = 0; i < AppContext.pendingTasks.size(); i++) {
			try {
				AppContext.pendingTasks.get(i).cancel();
			} catch (Exception e) {
				continue;
			}
		}
		AppContext.historyKeywords = new ArrayList<String>();
		activity.finish();
		System.exit(0);
	}
}
