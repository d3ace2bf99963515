/*
 * Click handler that dismisses the Dialog handed to its constructor; onClick does not use the
 * stored activity reference.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener{

	final V2TodayTaskListActivity activity;
	private final Dialog dialog;
	DialogDismissListener(V2TodayTaskListActivity activity,Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
