/*
 * Starts PicChooseActivity for a result with request code 1, so the result is delivered to
 * BookCorrigendumFragment's onActivityResult under that code.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.PicChooseActivity;

class PicChooseClickListener implements View.OnClickListener {
	final BookCorrigendumFragment fragment;

	PicChooseClickListener(BookCorrigendumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				PicChooseActivity.class);
		fragment.startActivityForResult(intent, 1);
	}
}
