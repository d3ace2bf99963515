/*
 * Background thread that uploads the current paper's answers. On success it updates the answer
 * records, sends code 4 to the main handler and opens V2AnswerResultActitvity. On failure it
 * finishes the answer records and sends code 5; both messages carry the progress dialog.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.ui.activity.v2.V2AnswerResultActitvity;

class UploadV2AnswerThread extends Thread {
	private final Activity activity;
	/**
	 * Passed to resumeAnswer or finishAnswer next to ExamController.paperId, which the upload
	 * itself uses.
	 */
	private final String paperId;
	private final ProgressDialog progressDialog;

	UploadV2AnswerThread(Activity activity, String paperId, ProgressDialog progressDialog) {
		this.activity = activity;
		this.paperId = paperId;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		boolean uploadResult;
		// Paper use type "8" selects the "uploadJZKSAnswer" action; all other types use
		// "uploadAnswer".
		if(!PaperManager.getPaperUseType(ExamController.paperId).equals("8")) {
			uploadResult = AnswerHelper.uploadAnswer(activity, ExamController.paperId, "uploadAnswer");
		} else {
			uploadResult = AnswerHelper.uploadAnswer(activity, ExamController.paperId, "uploadJZKSAnswer");
		}
		if(uploadResult) {
			AnswerHelper.resumeAnswer(ExamController.paperId, paperId);
			AnswerHelper.incrementOrderCount(activity, ExamController.paperId, "PAPER");

			Message message = new Message();
			message.what = 4;
			message.obj = progressDialog;
			AppContext.mainHandler.sendMessage(message);

			// Unlike UploadPaperThread, success always opens this one result screen and has no
			// score-time check.
			Intent newIntent = new Intent(activity, V2AnswerResultActitvity.class);
			newIntent.putExtra("PaperName", ExamController.paperTitle);
			activity.startActivity(newIntent);
		}
		if(!uploadResult) {
			AnswerHelper.finishAnswer(ExamController.paperId, paperId);
			Message message = new Message();
			message.what = 5;
			message.obj = progressDialog;
			AppContext.mainHandler.sendMessage(message);
		}
	}
}
