/*
 * Tab click handler that highlights the record tab, hides the form scroll view, shows the record
 * list with the loading mask over it, then calls startLoadBooks.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;

import com.fenvoza.drugexam.app.R;

class ShowBookTabListener2 implements View.OnClickListener {
	private final BookCorrigendumFragment fragment;

	ShowBookTabListener2(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.putTab.setTextColor(fragment.getResources().getColor(
				R.color.deepgray));
		fragment.putIcon.setVisibility(View.GONE);
		fragment.myRecordTab.setTextColor(fragment.getResources().getColor(
				R.color.head_blue));
		fragment.myRecordIcon.setVisibility(View.VISIBLE);
		fragment.scrollView.setVisibility(View.GONE);
		fragment.recordList.setVisibility(View.VISIBLE);
		// The mask stays up until the handler gets a result code that hides it.
		fragment.maskView.setVisibility(View.VISIBLE);
		fragment.startLoadBooks();
	}
}
