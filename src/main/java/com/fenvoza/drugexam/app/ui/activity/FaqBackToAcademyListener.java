/*
 * Click handler that opens MyAcademyActivity unless AppContext.userName equals the string
 * "FAQQuestionActivity", in which case the click does nothing; unlike FaqOpenAcademyListener, it
 * leaves the current activity running.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenvoza.drugexam.app.AppContext;

class FaqBackToAcademyListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqBackToAcademyListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!AppContext.userName.equals("FAQQuestionActivity")) {
			Intent intent = new Intent(activity, MyAcademyActivity.class);
			activity.startActivity(intent);
		}

	}
}
