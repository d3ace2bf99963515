/*
 * Cancel button of the wrong-paper delete dialog. It only dismisses the dialog it was given and
 * leaves the paper data unchanged.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class WrongPaperCancelListener implements View.OnClickListener {
	final WrongPaperItemLongClickListener outer;
	private final Dialog pd;

	WrongPaperCancelListener(WrongPaperItemLongClickListener outer, Dialog pd) {
		this.outer = outer;
		this.pd = pd;
	}

	public void onClick(View v) {
		this.pd.dismiss();
	}
}
