/*
 * Selection handler for the exam-type spinner that records the selected position and the chosen
 * row's key as examType.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

class ZKUserChangeCourseSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ZKUserChangeCourseActivity activity;

	ZKUserChangeCourseSpinnerListener( ZKUserChangeCourseActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The first two positions are skipped and rows start at position 2, so position 5 reads
		// allExamTypeData row 3; picking 0 or 1 keeps the earlier values.
		if(position!=0 && position!=1){
			//第一个是提示
            this.activity.selectedPosition = position;
			DataRow dr=this.activity.allExamTypeData.getDataRow(position - 2);
            this.activity.examType = dr.getString("key");
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
