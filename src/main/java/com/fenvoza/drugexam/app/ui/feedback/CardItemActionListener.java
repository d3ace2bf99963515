/*
 * Confirms deleting one BookCorrigendumFragment record: it shows the mask, starts the deletion
 * with the row's numeric ID and list position, then closes the dialog.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;

class CardItemActionListener implements View.OnClickListener {
	final BookCorrigendumFragment fragment;
	private final int position;
	private final Dialog dialog;

	CardItemActionListener(BookCorrigendumFragment paramBookCorrigendumFragment,
			int paramInt, Dialog paramDialog) {
		fragment = paramBookCorrigendumFragment;
		position = paramInt;
		dialog = paramDialog;
	}

	@Override
	public void onClick(View v) {
		fragment.maskView.setVisibility(View.VISIBLE);
		// The ID column is parsed as an int, so "42" gives startDeleteRecord(42, position); a
		// non-numeric ID throws before the dialog is dismissed.
		fragment.startDeleteRecord(
				Integer.parseInt(fragment.myRecords.getString(position, "ID")),
				position);
		dialog.dismiss();
	}
}
