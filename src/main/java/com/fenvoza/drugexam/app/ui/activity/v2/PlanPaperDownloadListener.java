/*
 * Click listener that logs a fixed message and forwards six strings captured at construction to
 * the activity's downLoadPlanPaper.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;
import android.view.View;

class PlanPaperDownloadListener implements android.view.View.OnClickListener {
	PlanPaperDownloadListener(V2WebViewActivity webViewActivity, String planId, String courseId, String paperId, String paperName, String paperType, String planFlag) {
		activity = webViewActivity;
		this.planId = planId;
		this.courseId = courseId;
		this.paperId = paperId;
		this.paperName = paperName;
		this.paperType = paperType;
		this.planFlag = planFlag;
	}

	@Override
	public void onClick(View view) {
		Log.e("webViewActivity", "DownLoad");
		// Arguments keep constructor order (plan id, course id, paper id, paper name, paper type,
		// plan flag), which differs from the field declaration order below.
		activity.downLoadPlanPaper(planId, courseId, paperId, paperName, paperType, planFlag);
	}

	final V2WebViewActivity activity;
	private final String courseId;
	private final String paperId;
	private final String paperName;
	private final String paperType;
	private final String planFlag;
	private final String planId;
}
