package com.fenvoza.drugexam.app.ui.activity;

import android.os.AsyncTask;

import com.fenvoza.drugexam.app.data.PaperManager;

/**
 * Deletes a self-test paper's downloaded questions and files in the background (SelfTestActivity
 * reloads the list when it has finished).
 */
class MyMovePaperAsyncTask extends AsyncTask<Void, Void, Void> {
	final SelfTestActivity activity;
	private final String paperId;

	MyMovePaperAsyncTask(SelfTestActivity activity, String paperId) {
		this.activity = activity;
		this.paperId = paperId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		PaperManager.deletePaperData(paperId);
		return null;
	}
}
