/*
 * Holder with no behaviour: two TextViews and an ImageView, filled and read only by adapters in
 * this package.
 */
package com.fenvoza.drugexam.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a title, a subtitle and an icon for adapters in this package.
 */
class ExamItemHolder {
	TextView centerView;
	TextView rightView;
	ImageView leftView;
}
