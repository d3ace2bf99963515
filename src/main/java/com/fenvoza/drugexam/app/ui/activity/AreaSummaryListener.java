/*
 * Handles a pick in the district spinner: it styles the chosen item view, stores the district, and
 * rebuilds the joined region name on the activity it reaches through the city listener's host.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.Gravity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

//添加下拉触发事件监听器（县区）
class AreaSummaryListener implements OnItemSelectedListener {

	AreaSummaryListener(SpinnerItemSelectListener spinnerSelectListener) {
		parent = spinnerSelectListener;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		TextView textview = (TextView) view;
		if (textview != null) {
			textview.setTextColor(Color.BLACK);
			textview.setGravity(Gravity.LEFT);
		}
		parent.host.activity.district = parent.host.activity.districtSpinner.getSelectedItem().toString();
		// Joins province, city and district with hyphens, so province P, city C and district D
		// give "P-C-D"; a null part is written as the text "null".
		parent.host.activity.regionName = new StringBuilder(String.valueOf(parent.host.activity.province)).append("-").append(parent.host.activity.city).append("-").append(parent.host.activity.district).toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {
	}

	final SpinnerItemSelectListener parent;
}
