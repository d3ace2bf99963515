/*
 * View holder that caches one exam row's text views and action button for reuse.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.widget.Button;
import android.widget.TextView;

class ExamHolder {
    TextView titleView;
    TextView timeView;
    TextView scoreView;
    TextView statusView;
    TextView markView;
    Button actionButton;
}
