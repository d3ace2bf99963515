/*
 * Reset button handler that moves the exam type, subject and unit spinners back to their first
 * entry and empties the title and content fields.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class FaqResetClickListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqResetClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.examTypeSpinner.setSelection(0);
		activity.subjectSpinner.setSelection(0);
		activity.unitSpinner.setSelection(0);
		activity.titleEdit.setText("");
		activity.contentEdit.setText("");
	}
}
