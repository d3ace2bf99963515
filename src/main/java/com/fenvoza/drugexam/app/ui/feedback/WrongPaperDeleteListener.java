/*
 * Delete button of the wrong-paper dialog. It removes the paper's stored data by its ID column,
 * closes the dialog and rebuilds the fragment's list.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.data.PaperManager;

class WrongPaperDeleteListener implements View.OnClickListener {
	final WrongPaperItemLongClickListener outer;
	private final DataRow row;
	private final Dialog pd;

	WrongPaperDeleteListener(WrongPaperItemLongClickListener outer,
			DataRow row, Dialog pd) {
		this.outer = outer;
		this.row = row;
		this.pd = pd;
	}

	public void onClick(View v) {
		PaperManager.deletePaperData(this.row.getString("ID"));
		this.pd.dismiss();
		// Rebuilding the list last lets the view reflect the deletion, or switch to the empty
		// placeholder when no rows come back.
		this.outer.fragment.showPaperList();
	}
}
