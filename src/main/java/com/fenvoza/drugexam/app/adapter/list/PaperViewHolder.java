/*
 * Holds the five text views of one package row so that PackageListAdapter can reuse them.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.widget.TextView;

class PaperViewHolder {
	TextView nameText;
	TextView typeText;
	TextView priceText;
	TextView amountText;
	TextView buyButton;
}
