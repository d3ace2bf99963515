/*
 * Shows a buffering progress dialog while the player stalls and dismisses it when playback
 * resumes.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

class FreePlayMediaInfoListener implements MediaPlayer.OnInfoListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaInfoListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        try {
            // 701 and 702 are MediaPlayer's buffering start and end codes. A new dialog is created
            // only when none is showing, so repeated start codes do not stack dialogs.
            if (what == 701 && (activity.bufferingDialog == null || !this.activity.bufferingDialog.isShowing())) {
                activity.bufferingDialog = new ProgressDialog(activity);
                activity.bufferingDialog.setMessage("视频加载中...");
                activity.bufferingDialog.setCanceledOnTouchOutside(false);
                activity.bufferingDialog.show();
            }

            if (what == 702) {
                activity.bufferingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false reports the info event as not handled.
        return false;
    }
}
