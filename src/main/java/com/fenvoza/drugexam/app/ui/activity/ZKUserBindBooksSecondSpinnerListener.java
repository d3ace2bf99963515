/*
 * Selection handler for the book spinner that stores the chosen row's id as the activity's bookId.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoza.common.data.DataRow;

class ZKUserBindBooksSecondSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ZKUserBindBooksActivity activity;

	ZKUserBindBooksSecondSpinnerListener( ZKUserBindBooksActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped and rows are offset by one, so position 1 stores bookData row 0's
		// id; picking position 0 keeps the old bookId.
		if(position!=0){
			DataRow dr=this.activity.bookData.getDataRow(position-1);
            this.activity.bookId = dr.getString("id");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
