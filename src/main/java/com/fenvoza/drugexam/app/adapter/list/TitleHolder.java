/*
 * View holder caching a row's title view and its count view.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.widget.TextView;

class TitleHolder {
    TextView titleView;
    TextView countView;
}
