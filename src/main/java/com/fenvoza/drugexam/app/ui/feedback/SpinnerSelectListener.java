/*
 * Stores the key column of the chosen exam-type row as the selected id, then calls
 * cancelCollection on the fragment.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final BookQuestionFragment fragment;

	SpinnerSelectListener(BookQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		fragment.selectedExamTypeId = fragment.examTypes.getString(position, "key");
		fragment.cancelCollection();
	}

	/**
	 * When nothing is selected, the previous id is kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
