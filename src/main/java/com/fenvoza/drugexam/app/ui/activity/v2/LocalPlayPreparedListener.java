/*
 * Once the local player is prepared, stores its duration in pendingSeek. If activity.mediaPlayer
 * reports a non-negative duration, it calls updateDuration and starts playback; a negative
 * duration only shows an error toast, and playback does not start.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

class LocalPlayPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final V2LocalPlayActivity activity;

    LocalPlayPreparedListener(V2LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mp) {
        Log.i("info", "onPrepared");
        Log.i("info", (new StringBuilder("mp.getDuration()=")).append(
                mp.getDuration()).toString());
        int i = mp.getDuration();
        activity.pendingSeek = i;
        if (activity.mediaPlayer.getDuration() >= 0) {
            activity.updateDuration();
            activity.startPlayback();
        } else {
            Toast.makeText(activity, "视频异常，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
