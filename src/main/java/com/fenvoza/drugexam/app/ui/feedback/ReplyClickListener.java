/*
 * Reply button of the class message options dialog: it switches the fragment to the message form
 * with the chosen message's title prefilled and targets that message's id.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;

class ReplyClickListener implements View.OnClickListener {
	final MyClassFragment outer;
	private final int position;
	private final Dialog dialog;

	ReplyClickListener(MyClassFragment fragment, int position, Dialog dialog) {
		outer = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DataRow row = outer.classMessages.getDataRow(position - 1);

		outer.showReplyMode(row.getString("title"));

		// Set after showReplyMode, which does not clear selectedId, so postLeaveMessage sends this
		// id.
		outer.selectedId = row.getString("id");

		dialog.dismiss();
	}
}
