/*
 * Once the player is prepared, this loads the duration into the UI and starts playback, unless the
 * duration is negative, in which case it only shows an error toast.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

class FreePlayMediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaPreparedListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        Log.i("info", "onPrepared");
        Log.i("info", "mp.getDuration()=" + player.getDuration());
        // A duration of 0 still counts as playable.
        if (activity.mediaPlayer.getDuration() >= 0) {
            activity.updateDuration();
            activity.startPlayback();
        } else {
            Toast.makeText(activity, "视频异常，请稍后重试！", Toast.LENGTH_SHORT).show();
        }

    }
}
