/*
 * Click handler that finishes the FAQ screen and starts MyAcademyActivity, so the FAQ screen is
 * replaced rather than kept in the back stack.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class FaqOpenAcademyListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqOpenAcademyListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		Intent intent = new Intent(activity, MyAcademyActivity.class);
		activity.startActivity(intent);
	}

}
