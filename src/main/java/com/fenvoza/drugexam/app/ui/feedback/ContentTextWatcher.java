/*
 * Keeps the fragment's image slots in step with the tags in the question content. When a tag such
 * as <img02> leaves the text, its path is cleared so the slot can be reused.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvoza.drugexam.app.R;

class ContentTextWatcher implements TextWatcher {
	final BookQuestionFragment fragment;

	ContentTextWatcher(BookQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String content = s.toString();

		if (!content.contains("<img01>"))
			fragment.image1Path = "";
		if (!content.contains("<img02>"))
			fragment.image2Path = "";
		if (!content.contains("<img03>"))
			fragment.image3Path = "";

		// Re-enables the picker whenever at least one tag is missing, for example after
		// ResetClickListener empties the text.
		if (!content.contains("<img01>") || !content.contains("<img02>") || !content.contains("<img03>")) {
			fragment.addPicText.setEnabled(true);
			fragment.addPicText.setTextColor(fragment.getResources().getColor(R.color.head_blue));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
};
