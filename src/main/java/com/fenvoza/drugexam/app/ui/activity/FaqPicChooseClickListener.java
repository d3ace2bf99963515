/*
 * Click handler that opens PicChooseActivity for a result with request code 1; the activity's
 * result callback must check that code to receive what the chooser returns.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class FaqPicChooseClickListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqPicChooseClickListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PicChooseActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
