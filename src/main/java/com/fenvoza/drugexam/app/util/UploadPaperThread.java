/*
 * Background thread that uploads the current paper's answers and then routes the user. On success
 * it updates the answer records, tells the main handler with code 4 and opens either the result
 * screen or the score-wait screen. On failure it finishes the answer records and tells the main
 * handler with code 5. The progress dialog travels in the message, so the main handler is left to
 * deal with it.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.PaperResultActivity;
import com.fenvoza.drugexam.app.ui.activity.PaperResultScoreActivity;

import java.util.Date;

class UploadPaperThread extends Thread {
	private final Activity activity;
	/**
	 * Second id given to resumeAnswer and finishAnswer next to ExamController.paperId; the upload
	 * itself uses only ExamController.paperId.
	 */
	private final String paperId;
	private final ProgressDialog progressDialog;

	UploadPaperThread(Activity activity, String paperId, ProgressDialog progressDialog) {
		this.activity = activity;
		this.paperId = paperId;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		boolean uploadResult;
		// A paper whose use type is "8" uploads through the "uploadJZKSAnswer" action; every other
		// type uses "uploadAnswer".
		if(!PaperManager.getPaperUseType(ExamController.paperId).equals("8")) {
			uploadResult = AnswerHelper.uploadAnswer(activity, ExamController.paperId, "uploadAnswer");
		} else {
			uploadResult = AnswerHelper.uploadAnswer(activity, ExamController.paperId, "uploadJZKSAnswer");
		}
		if(uploadResult) {
			AnswerHelper.resumeAnswer(ExamController.paperId, paperId);
			AnswerHelper.incrementOrderCount(activity, ExamController.paperId, "PAPER");

			// Code 4 marks a successful upload to AppContext.mainHandler, and the progress dialog
			// is passed along as the message object.
			Message message = new Message();
			message.what = 4;
			message.obj = progressDialog;
			AppContext.mainHandler.sendMessage(message);
			// The paper's prop5 value controls when the score may be shown; it is compared against
			// the current time below.
			String scoreshowtime = PaperManager.getPaperProp5(ExamController.paperId);
			System.out.println("-----scoreshowtime:"+scoreshowtime);
			Date currentDate = new Date();
			Date showScoreDate = null;

			Intent newIntent;
			// When scoreshowtime is "0", PaperResultActivity opens directly. Otherwise
			// PaperResultScoreActivity is shown while the current time is still before the parsed
			// date, or when the date does not parse.
			if(!"0".equals(scoreshowtime)) {
				try {
					showScoreDate = ExamController.parseDate(scoreshowtime);
				} catch(Exception e) {
					e.printStackTrace();
				}
				// With a parsed date later than now, PaperResultScoreActivity opens; once that
				// date has passed, PaperResultActivity opens.
				if(showScoreDate == null || currentDate.getTime() < showScoreDate.getTime()) {
					newIntent = new Intent(activity, PaperResultScoreActivity.class);
				} else {
					newIntent = new Intent(activity, PaperResultActivity.class);
				}
			} else {
				newIntent = new Intent(activity, PaperResultActivity.class);
			}
			newIntent.putExtra("PaperName", ExamController.paperTitle);
			activity.startActivity(newIntent);
		}
		// On a failed upload the answer is finished, no activity is started, and code 5 goes to
		// the main handler with the progress dialog.
		if(!uploadResult) {
			AnswerHelper.finishAnswer(ExamController.paperId, paperId);
			Message message = new Message();
			message.what = 5;
			message.obj = progressDialog;
			AppContext.mainHandler.sendMessage(message);
		}
	}
}
