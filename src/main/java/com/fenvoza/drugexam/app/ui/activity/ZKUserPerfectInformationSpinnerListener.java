/*
 * Selection handler for the exam-type spinner that stores the chosen row's key as the activity's
 * examType.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

class ZKUserPerfectInformationSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ZKUserPerfectInformationActivity activity;

	ZKUserPerfectInformationSpinnerListener( ZKUserPerfectInformationActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows start at position 2 after two skipped entries, so position 2 reads examTypeList row
		// 0; positions 0 and 1 leave examType as it was.
		if(position!=0 && position!=1){
			//第一个是提示
			DataRow dr=this.activity.examTypeList.getDataRow(position-2);
            this.activity.examType = dr.getString("key");
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
