/*
 * Handler for the player activity. Message 2 resizes the video view once the video size is known;
 * the video-size listener posts it. Message 3 releases the player and closes the screen; the back
 * button and the exit dialog post it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class FreePlayMediaHandler extends Handler {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaHandler(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        ViewGroup.LayoutParams layoutParams;
        switch (message.what) {
            case 2:
                int screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
                int screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
                // The sizes stay 0 when there is no player or reading them throws, which skips the
                // resize and leaves loadingDialog showing.
                int videoWidth = 0;
                int videoHeight = 0;
                if (activity.mediaPlayer != null) {
                    try {
                        videoWidth = this.activity.mediaPlayer.getVideoWidth();
                        videoHeight = this.activity.mediaPlayer.getVideoHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Fit the video into the screen while keeping its aspect ratio
                if (videoWidth != 0 && videoHeight != 0) {
                    layoutParams = this.activity.videoView.getLayoutParams();
                    double screenRatio = (double) screenWidth / (double) screenHeight;
                    double videoRatio = (double) videoWidth / (double) videoHeight;
                    // Example: a 1080x1920 screen (ratio 0.5625) and a 1280x720 video (ratio 1.78)
                    // take the else branch, giving width 1080 and height 720*1080/1280 = 607.
                    if (screenRatio > videoRatio) {
                        layoutParams.height = screenHeight;
                        layoutParams.width = videoWidth * screenHeight / videoHeight;
                    } else {
                        layoutParams.width = screenWidth;
                        layoutParams.height = videoHeight * screenWidth / videoWidth;
                    }

                    activity.videoView.setLayoutParams(layoutParams);
                    // The loading dialog is dismissed only after a resize has been applied.
                    activity.loadingDialog.dismiss();
                }
                break;
            case 3:
                try {
                    // Exceptions from releasing the player are caught, so finish still runs
                    // afterwards.
                    activity.mediaPlayer.release();
                    this.activity.mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.finish();
                break;

        }

    }
}
