/*
 * View holder caching a question row's name, description and count texts, two icons and its
 * container.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class QuestionHolder {
    TextView nameView;
    TextView descView;
    TextView countView;
    ImageView leftIcon;
    ImageView rightIcon;
    LinearLayout container;
}
