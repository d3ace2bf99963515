/*
 * Carries a request kind and a parent id to MakeMyErrPaperAvtivity.fetchExamTypes on a background
 * thread. Callers pass an empty parentID for the top level, and each catalogue level needs a new
 * instance.
 */
package com.fenvoza.drugexam.app.ui.activity;

/**
 * Loads one level of the wrong-question catalogue (exam types, subjects or units) off the UI thread.
 */
class DataUploadThread extends Thread {
	private final MakeMyErrPaperAvtivity activity;
	private final int actionMode;
	private final String parentID;

	DataUploadThread(MakeMyErrPaperAvtivity activity, int actionMode, String parentID) {
		this.activity = activity;
		this.actionMode = actionMode;
		this.parentID = parentID;
	}

	@Override
	public void run() {
		activity.fetchExamTypes(actionMode, parentID);
	}
}
