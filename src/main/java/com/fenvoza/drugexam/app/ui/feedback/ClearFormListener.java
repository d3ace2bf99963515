/*
 * Click listener that resets the corrigendum form by selecting the first book in the spinner and
 * emptying the page, title and content fields.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class ClearFormListener implements View.OnClickListener {
	private final BookCorrigendumFragment fragment;

	ClearFormListener(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.bookSpinner.setSelection(0);
		fragment.pageEdit.setText("");
		fragment.titleEdit.setText("");
		fragment.contentEdit.setText("");
	}
}
