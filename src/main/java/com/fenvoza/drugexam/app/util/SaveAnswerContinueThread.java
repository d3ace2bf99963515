/*
 * Background thread that saves answer progress from ExamController's static duration, paper id,
 * elapsed seconds and time offset, stamped with the current time, and logs the duration.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.util.Log;

import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.data.AnswerHelper;

class SaveAnswerContinueThread extends Thread {
	private final Activity activity;

	SaveAnswerContinueThread(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AnswerHelper.saveAnswerProgress(activity, ExamController.durationMinutes, ExamController.paperId, ExamController.elapsedSeconds, ExamController.timeOffset, DateUtils2.getCurrentTime());
		Log.e("newThreadSaveToZEAnswerAndZEAnswerDetailGoon", ExamController.durationMinutes + "answerTime");
	}
}
