/*
 * View holder caching one paper row's container, its title, date, score, count and status texts
 * and its three images, so recycled rows skip view lookups.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PaperHolder {
    LinearLayout container;
    TextView titleView;
    TextView dateView;
    TextView scoreView;
    TextView countView;
    TextView statusView;
    ImageView starView;
    ImageView iconView;
    ImageView arrowView;
}
