/*
 * Click handler that finishes the FAQ screen and opens MyWrongQuestionActivity in its place, so
 * pressing Back from there skips the FAQ screen.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class FaqOpenWrongQuestionListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqOpenWrongQuestionListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		Intent intent = new Intent(activity, MyWrongQuestionActivity.class);
		activity.startActivity(intent);
	}

}
