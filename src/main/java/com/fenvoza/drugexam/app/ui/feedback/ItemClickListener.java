/*
 * Item-click listener set on the fragment's card list; its callback body is empty, so tapping a
 * card row changes nothing.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ZKUserMyZKFragment fragment;

	ItemClickListener(ZKUserMyZKFragment zkUserMyZKFragment) {
		this.fragment = zkUserMyZKFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
}
