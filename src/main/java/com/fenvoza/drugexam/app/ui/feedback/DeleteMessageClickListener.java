/*
 * Delete button of the class message options dialog: it covers the screen with the mask, records
 * the selected message id and starts a background delete for that class message.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;

class DeleteMessageClickListener implements View.OnClickListener {
	final MyClassFragment outer;
	private final int position;
	private final Dialog dialog;

	DeleteMessageClickListener(MyClassFragment fragment, int position,
			Dialog dialog) {
		outer = fragment;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The mask stays up while the delete request runs.
		outer.maskView.setVisibility(View.VISIBLE);

		// The position comes from the header-including list, so row 0 of the table is list
		// position 1.
		DataRow data = outer.classMessages.getDataRow(position - 1);
		outer.selectedId = data.getString("id");
		// Flag 0 makes deleteMessage report 400 or MSG_DELETE_CLASS_OK.
		outer.deleteMessageAsync(0);
		dialog.dismiss();
	}
}
