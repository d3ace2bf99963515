/*
 * Clears the content, page and title fields. Clearing the content fires ContentTextWatcher, which
 * empties all three image slots and re-enables the picker.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final BookQuestionFragment fragment;

	ResetClickListener(BookQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.contentInput.setText("");
		fragment.pageInput.setText("");
		fragment.titleInput.setText("");
	}
};
