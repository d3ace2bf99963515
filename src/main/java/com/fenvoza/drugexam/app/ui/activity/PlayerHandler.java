/*
 * Main-thread handler for MediaPlayerActivity. It releases the player and finishes the activity,
 * fits the surface to the video's aspect ratio, loads notes, and starts a courseware sync on a
 * SyncThread; any other code does nothing.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

class PlayerHandler extends Handler {

    PlayerHandler(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Releases and nulls the player; a failed release is caught and finish still
            // runs.
            case MediaPlayerActivity.MSG_RELEASE_PLAYER:
                // The player is released and set to null, and finish still runs even if the
                // release throws.
                try {
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                activity.finish();
                break;

            case MediaPlayerActivity.MSG_FIT_VIDEO:
                // Display width and height are the screen size in pixels for the current
                // orientation.
                int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
                int videoHeight = 0;
                int videoWidth;
                // The width and height stay 0 when there is no player or the size query throws;
                // the layout is then left as it is and the loading dialog stays up.
                if (activity.mediaPlayer != null) {
                    videoWidth = 0;
                    try {
                        videoWidth = activity.mediaPlayer.getVideoWidth();
                        videoHeight = activity.mediaPlayer.getVideoHeight();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    videoWidth = 0;
                }
                if (videoWidth != 0 && videoHeight != 0) {
                    android.view.ViewGroup.LayoutParams params = activity.surfaceView.getLayoutParams();
                    // If the screen is wider than the video, the video fills the height. Example:
                    // on a 1920x1080 screen (1.78) with 640x480 video (1.33), height is 1080 and
                    // width is 1080*640/480 = 1440.
                    if ((double) screenWidth / (double) screenHeight > (double) videoWidth / (double) videoHeight) {
                        params.height = screenHeight;
                        params.width = (screenHeight * videoWidth) / videoHeight;
                    } else {
                        // Otherwise the video fills the width. Example: on a 1080x1920 screen with
                        // 640x480 video, width is 1080 and height is 1080*480/640 = 810.
                        params.width = screenWidth;
                        params.height = (screenWidth * videoHeight) / videoWidth;
                    }
                    activity.surfaceView.setLayoutParams(params);
                    // The loading dialog closes only after a real video size has been applied.
                    activity.loadingDialog.dismiss();
                }
                break;

            case 100:
                Log.e("MediaPlayerActivity", "\u767B\u5F55\u6210\u529F");
                break;

            case 101:
                // videoInfo must already be set when code 101 arrives.
                activity.loadNote(activity.userName, activity.videoInfo.getCatalogId(), "");
                break;
            case MediaPlayerActivity.MSG_SYNC_COURSEWARES:
                (new SyncThread(this)).start();
                Log.e("MediaPlayerActivity", "\u767B\u5F55\u6210\u529F");
                break;
        }
        return;
    }
}
