/*
 * Opens PicChooseActivity with request code 1 through the fragment, so the result arrives in
 * BookQuestionFragment.onActivityResult, which ignores the request code and acts only on result
 * code 123.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.ui.activity.PicChooseActivity;

class PicChooseClickListener2 implements View.OnClickListener {
	final BookQuestionFragment fragment;

	PicChooseClickListener2(BookQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), PicChooseActivity.class);

		fragment.startActivityForResult(intent, 1);

	}
};
