/*
 * View holder that caches two text views for a two-line row.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.widget.TextView;

class TextPairHolder {
    TextView firstView;
    TextView secondView;
}
