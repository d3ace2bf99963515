/*
 * View holder caching a unit row's title view and count view.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.widget.TextView;

class UnitHolder {
	TextView titleView;
	TextView countView;
}
