/*
 * Delete-button handler for the long-press dialog. It deletes the paper whose ID the row holds,
 * closes the dialog and reloads the local paper list.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.data.PaperManager;

class DeleteQuestionClickListener implements View.OnClickListener {
    final StartExamItemLongClickListener parent;
    private final DataRow dataRow;
    private final Dialog dialog;

	DeleteQuestionClickListener( StartExamItemLongClickListener parent, DataRow dataRow, Dialog dialog) {
        this.parent = parent;
        this.dataRow = dataRow;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		PaperManager.deletePaperData(this.dataRow.getString("ID"));
		this.dialog.dismiss();
		// The reload runs after the delete so the list no longer shows the removed paper; the
		// activity is reached through the parent listener.
		this.parent.activity.loadLocalPapers();
	}
}
