/*
 * Handles the activity's delayed messages: 2 sets the video layout to mode 1, and 3 stops playback
 * when a video view is present and then finishes the activity.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.os.Handler;
import android.os.Message;

class FreePlayHandler2 extends Handler {
    final V2FreePlayMediaPlayerActivity activity;

    FreePlayHandler2(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                this.activity.videoView.setVideoLayout(1);
                break;
            case 3:
                if (activity.videoView != null)
                    activity.videoView.stopPlayback();
                activity.finish();
                break;
        }
    }
}
