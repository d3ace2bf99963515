/*
 * Buffering listener that only logs the percentage the media player reports and changes no state
 * on the player activity.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;

class FreePlayMediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaBufferingListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        Log.i("info", "onBufferingUpdate,percent=" + percent);
    }
}
