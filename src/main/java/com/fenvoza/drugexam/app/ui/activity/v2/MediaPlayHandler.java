/*
 * Maps message codes to actions on V2MediaPlayActivity: codes 2 to 6 show results or close the
 * screen, 100 to 104 start submit, question, download and query calls, and 201 and 202 open the
 * progress dialogs that codes 5, 6 and 101 later dismiss.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

/**
 * 消息处理中心
 */
class MediaPlayHandler extends Handler {
    private final V2MediaPlayActivity activity;
    MediaPlayHandler(V2MediaPlayActivity a) { activity = a; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show(); break;
            case 3:
                // Code 3 stops playback only when videoView exists, then closes the activity
                // either way.
                if (activity.videoView != null) activity.videoView.stopPlayback();
                activity.finish(); break;
            case 4: activity.videoView.setVideoLayout(1); break;
            // Codes 5 and 6 call dismiss on downloadDialog, so they assume a dialog was already
            // created, as code 201 does.
            case 5: activity.downloadDialog.dismiss(); UiHelper.showToastResource(activity, R.string.message_downloaded); break;
            case 6: activity.downloadDialog.dismiss(); UiHelper.showToastResource(activity, R.string.message_paper_not_exist); break;
            // Codes 100, 103 and 104 read the current courseware id, and 102 reads chapterId, at
            // the moment the message is handled rather than when it was sent.
            case 100: activity.submitRecord(activity.account, activity.currentCourseware.getId(), activity.recordContent, "", ""); break;
            case 101: UiHelper.showToastResource(activity, R.string.message_submit_ok); activity.submitDialog.dismiss(); break;
            case 102: activity.loadQuestions(activity.account, activity.chapterId); break;
            case 103: activity.downloadPaper(activity.account, activity.currentCourseware.getId(), activity.paperId); break;
            case 104: activity.queryPaper(activity.account, activity.currentCourseware.getId()); break;
            // Both progress dialogs are indeterminate and can be cancelled with back but not by
            // touching outside them.
            case 201: activity.downloadDialog = ProgressDialog.show(activity, "", activity.getText(R.string.message_downloading), true, true); activity.downloadDialog.setCanceledOnTouchOutside(false); break;
            case 202: activity.submitDialog = ProgressDialog.show(activity, "", activity.getText(R.string.message_submitting), true, true); activity.submitDialog.setCanceledOnTouchOutside(false); break;
            default: break;
        }
    }
}
