/*
 * When the local video completes, counts the event in the activity's viewState and, for the first
 * five, restarts playback from 0. It does this by releasing the player and re-running
 * surfaceCreated on the stored holder; progress is saved asynchronously unless flag is "1".
 * Offline it only shows a toast, and from the sixth completion on nothing happens.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.widget.Toast;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class LocalPlayCompletionListener implements OnCompletionListener {
    final V2LocalPlayActivity activity;

    LocalPlayCompletionListener(V2LocalPlayActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer player) {
        try {
            activity.viewState = activity.viewState + 1;
            if (activity.viewState <= 5) {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    activity.playbackPosition = 0;
                    activity.firstPlay = true;
                    activity.mediaPlayer.release();
                    activity.surfaceCreated(activity.surfaceHolder);
                    if (!"1".equals(activity.flag)) {
                        // pendingSeek is passed for both numeric arguments.
                        CoursewarePlayHelper.saveProgressAsync(activity, activity.videoInfo.getVideoId(), activity.pendingSeek, activity.pendingSeek);
                    }
                } else {
                    Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
