/*
 * Spinner listener that saves the chosen subject's id in the activity and then calls
 * startCancelCollection; clearing the selection does nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class FaqSubjectSelectListener implements AdapterView.OnItemSelectedListener {
	final FAQQuestionActivity activity;

	FaqSubjectSelectListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner position indexes subjectList directly, so the spinner and the table must
		// list subjects in the same order.
		activity.subjectId = activity.subjectList.getString(position,
				"id");
		activity.startCancelCollection();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
