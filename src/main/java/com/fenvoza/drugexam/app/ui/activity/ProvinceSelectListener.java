/*
 * First link of the province, city and district spinner chain. On a province choice it records the
 * index and name and refills the city spinner from cityData. It then installs a CitySelectListener
 * that carries the district position down.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	final ProtocolDetailActivity activity;
	/**
	 * selection is the city position applied after each refill. nextSelection is handed to
	 * CitySelectListener for the district spinner.
	 */
	private final int selection;
	private final int nextSelection;

	ProvinceSelectListener(ProtocolDetailActivity activity, int selectionIndex,
			int nextSelectionIndex) {
		this.activity = activity;
		this.selection = selectionIndex;
		this.nextSelection = nextSelectionIndex;
	}

	@Override
	public void onItemSelected(AdapterView<?> av, View v, int p, long id) {
		// provinceIndex is stored as an Integer; CitySelectListener switches on it, so it is set
		// here before the city listener is created.
		this.activity.provinceIndex = this.activity.provinceSpinner
				.getSelectedItemPosition();
		this.activity.selectedProvince = this.activity.provinceSpinner
				.getSelectedItem().toString();
		this.activity.citySpinner.setPrompt("请选择城市");
		ProtocolDetailActivity.fillSpinner(this.activity,
				this.activity.citySpinner, this.activity.cityAdapter,
				this.activity.cityData[this.activity.provinceIndex.intValue()]);
		this.activity.citySpinner
				.setOnItemSelectedListener(new CitySelectListener(this,
						this.nextSelection));
		this.activity.citySpinner.setSelection(this.selection);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
