/*
 * Second link of the province, city and district spinner chain. When a city is chosen, it stores
 * the city position and name on ProtocolDetailActivity and picks the district array for the
 * current province and city. It fills the district spinner from that array, then installs a
 * DistrictSelectListener and applies the stored district position. ProvinceSelectListener sets
 * provinceIndex before it creates this listener.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CitySelectListener implements AdapterView.OnItemSelectedListener {
	/**
	 * The creating province listener. Its activity field is how this class reaches the form's
	 * spinners, arrays and selection state.
	 */
	final ProvinceSelectListener parent;
	/**
	 * District position applied after each refill, passed down as the province listener's
	 * nextSelection. Every city change reuses this same value rather than starting again from 0.
	 */
	private final int selection;

	CitySelectListener(ProvinceSelectListener parent, int selection) {
		this.parent = parent;
		this.selection = selection;
	}

	/**
	 * Parameters p and id are not used; all state is read from the spinners on the activity.
	 */
	@Override
	public void onItemSelected(AdapterView<?> av, View v, int p, long id) {
		// Index and name are both read from the spinner, so the stored pair matches the spinner's
		// current item.
		parent.activity.cityIndex = parent.activity.citySpinner
				.getSelectedItemPosition();
		// getSelectedItem() is dereferenced without a check, so the city list must be non-empty
		// when this fires.
		parent.activity.selectedCity = parent.activity.citySpinner
				.getSelectedItem().toString();
		// Sets the title shown when the district spinner opens as a dialog.
		parent.activity.districtSpinner.setPrompt("请选择县区");
		// provinceIndex is an Integer that is unboxed here, so null throws. Positions 0 to 34 each
		// select districtsOfProvinceN with the same N. Any other value matches no case and leaves
		// the district list as it was, while the listener and selection below still run.
		switch (parent.activity.provinceIndex) {
		case 0:
			// The array is indexed by cityIndex, so each districtsOfProvinceN needs one district
			// array per city of province N, in the order of cityData[N]. For example, province 0
			// with city 2 reads districtsOfProvince0[2].
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince0[parent.activity.cityIndex]);
			break;
		case 1:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince1[parent.activity.cityIndex]);
			break;
		case 2:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince2[parent.activity.cityIndex]);
			break;
		case 3:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince3[parent.activity.cityIndex]);
			break;
		case 4:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince4[parent.activity.cityIndex]);
			break;
		case 5:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince5[parent.activity.cityIndex]);
			break;
		case 6:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince6[parent.activity.cityIndex]);
			break;
		case 7:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince7[parent.activity.cityIndex]);
			break;
		case 8:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince8[parent.activity.cityIndex]);
			break;
		case 9:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince9[parent.activity.cityIndex]);
			break;
		case 10:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince10[parent.activity.cityIndex]);
			break;
		case 11:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince11[parent.activity.cityIndex]);
			break;
		case 12:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince12[parent.activity.cityIndex]);
			break;
		case 13:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince13[parent.activity.cityIndex]);
			break;
		case 14:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince14[parent.activity.cityIndex]);
			break;
		case 15:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince15[parent.activity.cityIndex]);
			break;
		case 16:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince16[parent.activity.cityIndex]);
			break;
		case 17:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince17[parent.activity.cityIndex]);
			break;
		case 18:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince18[parent.activity.cityIndex]);
			break;
		case 19:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince19[parent.activity.cityIndex]);
			break;
		case 20:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince20[parent.activity.cityIndex]);
			break;
		case 21:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince21[parent.activity.cityIndex]);
			break;
		case 22:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince22[parent.activity.cityIndex]);
			break;
		case 23:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince23[parent.activity.cityIndex]);
			break;
		case 24:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince24[parent.activity.cityIndex]);
			break;
		case 25:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince25[parent.activity.cityIndex]);
			break;
		case 26:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince26[parent.activity.cityIndex]);
			break;
		case 27:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince27[parent.activity.cityIndex]);
			break;
		case 28:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince28[parent.activity.cityIndex]);
			break;
		case 29:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince29[parent.activity.cityIndex]);
			break;
		case 30:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince30[parent.activity.cityIndex]);
			break;
		case 31:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince31[parent.activity.cityIndex]);
			break;
		case 32:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince32[parent.activity.cityIndex]);
			break;
		case 33:
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince33[parent.activity.cityIndex]);
			break;
		case 34:
			// As the final case, position 34 leaves the switch without a break.
			ProtocolDetailActivity.fillSpinner(parent.activity,
					parent.activity.districtSpinner,
					parent.activity.districtAdapter,
					parent.activity.districtsOfProvince34[parent.activity.cityIndex]);
		}

		// A new DistrictSelectListener is made on every city change and linked back to this
		// listener, which is how it reaches the activity to store selectedDistrict.
		parent.activity.districtSpinner
				.setOnItemSelectedListener(new DistrictSelectListener(this));
		// The listener is attached before this call, so a selection event raised by setSelection
		// reaches the new district listener rather than an older one.
		parent.activity.districtSpinner.setSelection(selection);
	}

	/**
	 * Clearing the city selection changes nothing; cityIndex, selectedCity and the district list
	 * keep their last values.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
