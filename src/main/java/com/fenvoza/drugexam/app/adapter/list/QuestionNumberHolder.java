/*
 * View holder caching the single text view that shows a question number.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.widget.TextView;

class QuestionNumberHolder {
    TextView quesNoView;
}
