/*
 * Runs message codes posted for CoursewareActivity on the handler's thread. Codes 201 and 202
 * create the download and submit progress dialogs and store them on the activity. Later codes
 * dismiss those dialogs, show toasts, reload materials, exercises or exams, or refresh the
 * adapter.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class CoursewareHandler extends Handler {
	final  CoursewareActivity activity;

	CoursewareHandler(CoursewareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 获取到新数据后重新加载列表里的数据
			// Code 1 dismisses progressDialog directly, so it expects that dialog to have been
			// shown before this code is posted.
			activity.progressDialog.dismiss();
			activity.loadMaterials();
			break;
		case 2:
			activity.loadMaterials();
			break;
		case 4:
			// Only modes 1, 2 and 3 reload a list; any other mode leaves the screen unchanged.
			if (activity.mode == 1) {
				activity.loadMaterials();
			}
			if (activity.mode == 2) {
				activity.loadExercises();
			}
			if (activity.mode == 3) {
				activity.loadExams();
			}
			break;
		case 5:
			// Codes 5 and 6 dismiss downloadDialog without a null check, so a 201 must come first.
			activity.downloadDialog.dismiss();
			UiHelper.showToastResource(activity, R.string.message_downloaded);
			activity.loadExercises();
			break;
		case 6:
			activity.downloadDialog.dismiss();
			UiHelper.showToastResource(activity, R.string.message_paper_not_exist);
			activity.loadExercises();
			break;
		case 101:
			UiHelper.showToastResource(activity, R.string.message_submit_ok);
			activity.submitDialog.dismiss();
			// Only the adapter refresh is guarded; submitDialog comes from an earlier code 202.
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			break;
		case 102:
			activity.submitDialog.dismiss();
			UiHelper.showToastResource(activity, R.string.message_submit_fail);
			break;
		case 301:
			activity.loadMaterials();
			break;
		case 201:
			activity.downloadDialog = ProgressDialog.show(activity,
					"", activity.getText(R.string.message_downloading),
					true, true);
			activity.downloadDialog.setCanceledOnTouchOutside(false);
			break;
		case 202:
			activity.submitDialog = ProgressDialog.show(activity,
					"", activity.getText(R.string.message_submitting),
					true, true);
			activity.submitDialog.setCanceledOnTouchOutside(false);
			break;
		default:
			break;
		}
	}
}
