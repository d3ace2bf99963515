/*
 * Maps a spinner position to an exam type stored on MakeMyErrPaperAvtivity and updates the
 * question count shown in tv_number.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

/**
 * Exam type spinner: position 0 is the prompt, 1 is "全部" (every exam type), the others are the
 * rows of JdList. A chosen exam type loads its subjects.
 */
class ExamTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	private final MakeMyErrPaperAvtivity activity;

	ExamTypeSelectedListener(MakeMyErrPaperAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Nothing happens for the prompt, or before JdList has arrived.
		if (position == 0 || activity.JdList == null) {
			return;
		}
		if (position == 1) {
			// An empty examType stands for every type, and no subject fetch is started.
			activity.examType = "";
			activity.tv_number.setText(activity.countQuestions(activity.JdList) + "");
			return;
		}
		// The two fixed entries are skipped: position 2 is row 0, and position 5 is row 3.
		DataRow row = activity.JdList.getDataRow(position - 2);
		activity.examType = row.getString("key");
		activity.tv_number.setText(row.getString("count"));
		activity.Get_Tm_PB.setVisibility(View.VISIBLE);
		activity.startFetchThread(MakeMyErrPaperAvtivity.req_Get_TM, activity.examType);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
