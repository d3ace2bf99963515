/*
 * Copies the district spinner's current item text into the activity's selectedDistrict on each
 * selection change. It reaches the activity through the city and province listeners that created
 * it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class DistrictSelectListener implements AdapterView.OnItemSelectedListener {
	final CitySelectListener parent;

	DistrictSelectListener(CitySelectListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemSelected(AdapterView<?> av, View v, int p, long id) {
		parent.parent.activity.selectedDistrict = parent.parent.activity.districtSpinner
				.getSelectedItem().toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
