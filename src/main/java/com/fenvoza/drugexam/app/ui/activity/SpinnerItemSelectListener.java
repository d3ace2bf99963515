/*
 * Reacts to a pick in the city spinner. It stores the chosen city's position and name on the
 * activity, then uses the stored province index to choose a per-province array and the city
 * position to choose the row in it that goes to fillSpinner with the district spinner and its
 * adapter. Last, it attaches a fresh AreaSummaryListener to the district spinner, and when
 * addressFlagH is set it preselects one district once. The city must be stored before any district
 * pick, because AreaSummaryListener builds the region name from the stored province, city and
 * district.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.Gravity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

// 添加下拉触发事件监听器(市)
class SpinnerItemSelectListener implements OnItemSelectedListener {
	/**
	 * District index to preselect when addressFlagH is set; fixed at construction and read only
	 * through this.position, because the callback's own position parameter hides it.
	 */
	private final int position;

	/**
	 * host gives access to the activity whose spinners, arrays and fields are read and written
	 * here.
	 */
	SpinnerItemSelectListener(ShopBuyCitySelectedListener citySelectedListener, int position) {
		host = citySelectedListener;
		this.position = position;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The item view can arrive null, so it is styled only when present; the cast assumes the
		// spinner's rows are TextViews.
		TextView textView = (TextView) view;
		if (textView != null) {
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.LEFT);
		}
		// Reads the spinner's own selection rather than the callback arguments; the value is the
		// row index into the province's array below and must be within that array's bounds.
		host.activity.selectedCityId = host.activity.citySpinner.getSelectedItemPosition();
		// Stored before the district listener is attached, since that listener joins this city
		// into regionName.
		host.activity.city = host.activity.citySpinner.getSelectedItem().toString();
		// Sets the prompt text of the district spinner before its items are refilled.
		host.activity.districtSpinner.setPrompt("请选择县区");

		// Example: selectedProvinceId 9 with city position 2 sends jiangsuCities[2] to
		// fillSpinner; each case follows the same pattern with its own array.
		switch (host.activity.selectedProvinceId) {
			// Index 0 uses beijingCities; indexes 0 to 34 are covered, one array each.
			case 0:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.beijingCities[host.activity.selectedCityId]);
				break;
			case 1:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.tianjinCities[host.activity.selectedCityId]);
				break;
			case 2:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.hebeiCities[host.activity.selectedCityId]);
				break;
			case 3:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.shanxiCities[host.activity.selectedCityId]);
				break;
			case 4:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.neimengguCities[host.activity.selectedCityId]);
				break;
			case 5:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.liaoningCities[host.activity.selectedCityId]);
				break;
			case 6:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.jilinCities[host.activity.selectedCityId]);
				break;
			case 7:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.heilongjiangCities[host.activity.selectedCityId]);
				break;
			case 8:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.shanghaiCities[host.activity.selectedCityId]);
				break;
			case 9:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.jiangsuCities[host.activity.selectedCityId]);
				break;
			case 10:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.zhejiangCities[host.activity.selectedCityId]);
				break;
			case 11:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.anhuiCities[host.activity.selectedCityId]);
				break;
			case 12:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.fujianCities[host.activity.selectedCityId]);
				break;
			case 13:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.jiangxiCities[host.activity.selectedCityId]);
				break;
			case 14:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.shandongCities[host.activity.selectedCityId]);
				break;
			case 15:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.henanCities[host.activity.selectedCityId]);
				break;
			case 16:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.hubeiCities[host.activity.selectedCityId]);
				break;
			case 17:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.hunanCities[host.activity.selectedCityId]);
				break;
			case 18:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.guangdongCities[host.activity.selectedCityId]);
				break;
			case 19:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.guangxiCities[host.activity.selectedCityId]);
				break;
			case 20:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.hainanCities[host.activity.selectedCityId]);
				break;
			case 21:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.chongqingCities[host.activity.selectedCityId]);
				break;
			case 22:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.sichuanCities[host.activity.selectedCityId]);
				break;
			case 23:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.guizhouCities[host.activity.selectedCityId]);
				break;
			case 24:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.yunnanCities[host.activity.selectedCityId]);
				break;
			case 25:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.xizangCities[host.activity.selectedCityId]);
				break;
			case 26:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.shaanxiCities[host.activity.selectedCityId]);
				break;
			case 27:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.gansuCities[host.activity.selectedCityId]);
				break;
			case 28:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.qinghaiCities[host.activity.selectedCityId]);
				break;
			case 29:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.ningxiaCities[host.activity.selectedCityId]);
				break;
			case 30:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.xinjiangCities[host.activity.selectedCityId]);
				break;
			case 31:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.hongkongCities[host.activity.selectedCityId]);
				break;
			case 32:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.macauCities[host.activity.selectedCityId]);
				break;
			case 33:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.taiwanCities[host.activity.selectedCityId]);
				break;
			// Last case; an index outside 0 to 34 matches no case, so the district spinner keeps
			// its earlier items while the listener below is still replaced.
			case 34:
				host.activity.fillSpinner(host.activity.districtSpinner, host.activity.districtAdapter,
						host.activity.diaoyuCities[host.activity.selectedCityId]);
				break;
		}

		// A new listener is attached on every city pick, replacing the previous one; passing this
		// lets it reach the activity through host.
		host.activity.districtSpinner.setOnItemSelectedListener(new AreaSummaryListener(this));
		// One-shot: only the first city pick after addressFlagH is set forces the stored district
		// position, then the flag is cleared so later picks leave the district choice to the user.
		if (host.activity.addressFlagH) {
			host.activity.districtSpinner.setSelection(this.position);
			host.activity.addressFlagH = false;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	final ShopBuyCitySelectedListener host;
}
