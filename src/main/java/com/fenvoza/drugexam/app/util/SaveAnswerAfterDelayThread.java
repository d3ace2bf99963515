/*
 * Background thread that first records a begin time for the current paper and user if none is
 * stored yet. It then saves answer progress from ExamController's shared static duration, paper
 * id, elapsed seconds and time offset, stamped with the current time.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.util.Log;

import com.fenvoza.common.util.DateUtils2;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.data.AnswerHelper;

class SaveAnswerAfterDelayThread extends Thread {
	private final Activity activity;

	SaveAnswerAfterDelayThread(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The user comes from the "username" config preference, so the begin time is kept per
		// paper and per user.
		String username = ConfigPrefs.getString2(activity, "username");
		String oldBeginTime = AnswerHelper.getBeginTime(ExamController.paperId, username);
		// Only a run that finds no stored begin time sets one, so later runs leave the first
		// recorded time unchanged.
		if(StringUtil.isEmpty(oldBeginTime)) {
			Log.i("info", "do it");
			AnswerHelper.setBeginTime(ExamController.paperId, username);
		}
		AnswerHelper.saveAnswerProgress(activity, ExamController.durationMinutes, ExamController.paperId, ExamController.elapsedSeconds, ExamController.timeOffset, DateUtils2.getCurrentTime());
		Log.e("tenSecToSave", ExamController.durationMinutes + "answerTime");
	}
}
