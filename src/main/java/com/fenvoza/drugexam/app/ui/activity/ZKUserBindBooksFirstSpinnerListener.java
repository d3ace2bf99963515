/*
 * Selection handler for the exam-type spinner of ZKUserBindBooksActivity. It records the chosen
 * row's key as bookName and loads that type's books.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

class ZKUserBindBooksFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ZKUserBindBooksActivity activity;

	ZKUserBindBooksFirstSpinnerListener( ZKUserBindBooksActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped, so data row n sits at spinner position n+1; position 3, for
		// example, reads examTypeData row 2.
		if(position!=0){
			DataRow dr=this.activity.examTypeData.getDataRow(position-1);
            this.activity.bookName = dr.getString("key");
            this.activity.loadBooksForExamType(position -1);
		}	
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
