/*
 * Spinner listener that saves the chosen exam type's id in the activity and then calls
 * startAddCollection; clearing the selection does nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class FaqExamTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final FAQQuestionActivity activity;

	FaqExamTypeSelectListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner position is used directly as the row index into examTypeList, so the
		// spinner's entries must be in the same order as that table.
		activity.examTypeId = activity.examTypeList.getString(position,
				"id");
		activity.startAddCollection();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
