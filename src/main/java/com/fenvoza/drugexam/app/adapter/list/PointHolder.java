/*
 * View holder with two text views; WrongQuestionAdapter uses it for a title and a number.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.widget.TextView;

class PointHolder {
    TextView nameView;
    TextView reviewView;
}
