/*
 * Click handler that finishes the FAQ screen and starts SelfTestActivity, so pressing Back from
 * the self test does not return to the FAQ screen.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.content.Intent;
import android.view.View;

class FaqOpenSelfTestListener implements View.OnClickListener {
	final FAQQuestionActivity activity;

	FaqOpenSelfTestListener(FAQQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		Intent intent = new Intent(activity, SelfTestActivity.class);
		activity.startActivity(intent);
	}

}
