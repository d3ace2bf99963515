/*
 * Text watcher that clears an image path when its tag leaves the text, and re-enables addPicText
 * in head_blue while any of the three tag slots is free.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvoza.drugexam.app.R;

class FaqImageTagWatcher implements TextWatcher {
	final FAQQuestionActivity activity;

	FaqImageTagWatcher(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String contentString = s.toString();
		// Each tag maps to one path field; e.g. deleting "<img02>" empties imagePath2 while
		// imagePath1 and imagePath3 stay set.
		if (!contentString.contains("<img01>")) {
			activity.imagePath1 = "";
		}
		if (!contentString.contains("<img02>")) {
			activity.imagePath2 = "";
		}
		if (!contentString.contains("<img03>")) {
			activity.imagePath3 = "";
		}
		// Enabled when at least one of the three tags is missing; this watcher never disables the
		// button itself.
		if (!contentString.contains("<img01>")
				|| !contentString.contains("<img02>")
				|| !contentString.contains("<img03>")) {
			activity.addPicText.setEnabled(true);
			activity.addPicText.setTextColor(activity.getResources().getColor(
					R.color.head_blue));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
