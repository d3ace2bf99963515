/*
 * Delete button of the history options dialog: it records the chosen history row's id in the
 * fragment and starts a background delete in history mode.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;

class DeleteHistoryClickListener implements View.OnClickListener {
	final MyClassFragment outer;
	private final int position;
	private final Dialog dialog;

	DeleteHistoryClickListener(MyClassFragment fragment, int position,
			Dialog dialog) {
		outer = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// History positions map straight to rows because that list has no header, so no shift by
		// one is needed.
		DataRow data = outer.leaveMessages.getDataRow(position);
		outer.selectedId = data.getString("id");
		// Flag 1 makes deleteMessage report 401 or MSG_DELETE_HISTORY_OK instead of the
		// class-message codes.
		outer.deleteMessageAsync(1);
		dialog.dismiss();
	}
}
