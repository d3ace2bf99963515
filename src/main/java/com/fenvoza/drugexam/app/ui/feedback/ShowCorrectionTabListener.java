/*
 * Tab click handler that highlights the submit tab, shows the form scroll view, hides the record
 * list and calls startLoadRecords; unlike the other tab it does not show the loading mask.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ShowCorrectionTabListener implements View.OnClickListener {
	private final BookCorrigendumFragment fragment;

	ShowCorrectionTabListener(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.putTab.setTextColor(fragment.getResources().getColor(
				R.color.head_blue));
		fragment.putIcon.setVisibility(View.VISIBLE);
		fragment.myRecordTab.setTextColor(fragment.getResources().getColor(
				R.color.deepgray));
		fragment.myRecordIcon.setVisibility(View.GONE);
		fragment.scrollView.setVisibility(View.VISIBLE);
		fragment.recordList.setVisibility(View.GONE);
		fragment.startLoadRecords();
	}
}
