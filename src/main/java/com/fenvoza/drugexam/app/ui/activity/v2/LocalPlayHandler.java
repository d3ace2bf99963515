/*
 * Message handler for V2LocalPlayActivity, keyed by message.what. Code 4 fits the video surface to
 * the screen, and 3 releases the player and finishes. Codes 201/5/6 and 202/101 open and close the
 * download and submit progress dialogs. Codes 100, 102, 103 and 104 start loads from fields the
 * sender must set first (pendingHtml, pointId, pendingTitle). Unknown codes are ignored.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.util.UiHelper;

class LocalPlayHandler extends Handler {
    final V2LocalPlayActivity activity;

    LocalPlayHandler(V2LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;

        case 2:
            Toast.makeText(activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_LONG).show();
            return;

        case 3:
            // A failure while releasing is printed and the activity still finishes; mediaPlayer is
            // nulled so later code sees no player.
            try {
                if (activity.mediaPlayer != null)
                    activity.mediaPlayer.release();
                activity.mediaPlayer = null;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            activity.finish();
            return;

        case 4:
            int screenWidth = activity.getWindowManager().getDefaultDisplay()
                    .getWidth();
            int screenHeight = activity.getWindowManager().getDefaultDisplay()
                    .getHeight();
            int videoHeight = 0;
            int videoWidth = 0;
            if (activity.mediaPlayer != null)
                try {
                    videoWidth = activity.mediaPlayer.getVideoWidth();
                    videoHeight = activity.mediaPlayer.getVideoHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // If the player is missing or reports a zero dimension, the layout and the loading
            // view are left as they are.
            if (videoWidth != 0 && videoHeight != 0) {
                android.view.ViewGroup.LayoutParams params = activity.surfaceView
                        .getLayoutParams();
                // Fit by aspect ratio: a 1920x1080 screen (1.78) with a 640x480 video (1.33) takes
                // the first branch, giving height 1080 and width 640*1080/480 = 1440. Integer
                // division truncates the computed side.
                if ((double) screenWidth / (double) screenHeight > (double) videoWidth / (double) videoHeight) {
                    params.height = screenHeight;
                    params.width = (videoWidth * screenHeight) / videoHeight;
                } else {
                    params.width = screenWidth;
                    params.height = (videoHeight * screenWidth) / videoWidth;
                }
                activity.surfaceView.setLayoutParams(params);
                // The loading view is hidden only after a successful resize.
                activity.loadingLayout.setVisibility(View.GONE);
            }
            return;

        case 201:
            // Codes 5 and 6 dismiss the dialog created here, so they rely on 201 having been
            // handled first.
            activity.downloadDialog = ProgressDialog.show(activity, "",
                    activity.getText(R.string.message_downloading), true,
                    true);
            activity.downloadDialog.setCanceledOnTouchOutside(false);
            return;

        case 5:
            activity.downloadDialog.dismiss();
            UiHelper.showToastResource(activity,
                    R.string.message_downloaded);
            return;

        case 6:
            activity.downloadDialog.dismiss();
            UiHelper.showToastResource(activity,
                    R.string.message_paper_not_exist);
            return;

        // Reloads the courseware list for the current video, using pendingHtml as the tab
        // argument.
        case 100:
            activity.loadCoursewareList(activity.userName,
                    activity.videoInfo.getId(), activity.pendingHtml, "", "");
            return;

        case 102:
            activity.loadExamPointDetail(activity.userName, activity.pointId);
            return;

        case 103:
            activity.addNote(activity.userName, activity.videoInfo.getId(),
                    activity.pendingTitle);
            return;

        case 104:
            activity.loadNote(activity.userName, activity.videoInfo.getId());
            return;

        case 202:
            // Code 101 dismisses the dialog created here, so 202 must be handled before it.
            activity.submitDialog = ProgressDialog.show(activity, "",
                    activity.getText(R.string.message_submitting), true,
                    true);
            activity.submitDialog.setCanceledOnTouchOutside(false);
            return;

        case 101:
            UiHelper.showToastResource(activity,
                    R.string.message_submit_ok);
            activity.submitDialog.dismiss();
            return;
        }
    }
}
