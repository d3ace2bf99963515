/*
 * Selection listener on the purchase screen. On each selection it reads the province spinner's
 * current position and text, refills the city spinner from that province's items, and installs a
 * new SpinnerItemSelectListener on it. A preset city position is applied only on a selection that
 * finds restoreCitySelection set.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ShopBuyCitySelectedListener implements AdapterView.OnItemSelectedListener {
    private final int initialPosition;
    final ShopBuyActivity activity;
    private final int listenerIndex;

    ShopBuyCitySelectedListener(ShopBuyActivity activity, int initialPosition, int listenerIndex) {
        this.activity = activity;
        this.initialPosition = initialPosition;
        this.listenerIndex = listenerIndex;
    }


    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }


    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The selected view may be null, so the restyle to black, left-aligned text only happens
        // when a view is present.
        TextView tv = (TextView) arg1;
        if (tv != null) {
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.LEFT);
        }
        activity.selectedProvinceId = activity.provinceSpinner.getSelectedItemPosition();
        activity.province = activity.provinceSpinner.getSelectedItem().toString();


        activity.citySpinner.setPrompt("请选择城市");

        activity.fillSpinner(activity.citySpinner,
                activity.cityAdapter, activity.provinceItems[activity.selectedProvinceId]);

        activity.citySpinner.setOnItemSelectedListener(new SpinnerItemSelectListener(this, listenerIndex));

        // Clearing the flag after use means later province changes do not force initialPosition
        // onto the city spinner again.
        if (activity.restoreCitySelection) {
            activity.citySpinner.setSelection(initialPosition);
            activity.restoreCitySelection = false;
        }
    }
}
