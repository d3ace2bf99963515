/*
 * Background thread that saves answer progress from ExamController's static exam state and then
 * stops the exam clock.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.util.Log;

import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.drugexam.app.data.AnswerHelper;

class SaveAnswerOnQuitThread extends Thread {
	private final Activity activity;

	SaveAnswerOnQuitThread(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AnswerHelper.saveAnswerProgress(activity, ExamController.durationMinutes, ExamController.paperId, ExamController.elapsedSeconds, ExamController.timeOffset, DateUtils2.getCurrentTime());
		Log.e("newThreadSaveToZEAnswerAndZEAnswerDetailQuit", ExamController.durationMinutes + "answerTime");
		// Cancels the timer and zeroes elapsed seconds only after the save, so the saved progress
		// holds the elapsed value from before the reset.
		ExamController.examTimer.cancel();
		ExamController.elapsedSeconds = 0;
	}
}
