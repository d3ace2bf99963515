/*
 * Updates the activity's shared fields when a subject is picked: it drops the earlier unit
 * selection and question text, then either totals every row of TmList or stores one row's key and
 * count and starts a fetch thread for that subject's units.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

/**
 * Subject spinner: position 0 is the prompt, 1 is "全部" (every subject of the exam type), the
 * others are the rows of TmList. A chosen subject loads its units; the units chosen before are
 * dropped.
 */
class UnitSelectedListener implements AdapterView.OnItemSelectedListener {
	private final MakeMyErrPaperAvtivity activity;

	UnitSelectedListener(MakeMyErrPaperAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The prompt entry does nothing, and so does any pick made before TmList has loaded.
		if (position == 0 || activity.TmList == null) {
			return;
		}
		activity.selectedKeys = null;
		activity.stateArr = null;
		activity.Tm_content_TV.setEnabled(false);
		activity.Tm_content_TV.setText("");
		if (position == 1) {
			activity.categoryId = "";
			activity.tv_number.setText(activity.countQuestions(activity.TmList) + "");
			return;
		}
		// Two entries come before the rows, so position 2 reads row 0.
		DataRow row = activity.TmList.getDataRow(position - 2);
		activity.categoryId = row.getString("key");
		activity.tv_number.setText(row.getString("count"));
		activity.Get_Tk_PB.setVisibility(View.VISIBLE);
		activity.startFetchThread(MakeMyErrPaperAvtivity.req_Get_TK, activity.categoryId);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
