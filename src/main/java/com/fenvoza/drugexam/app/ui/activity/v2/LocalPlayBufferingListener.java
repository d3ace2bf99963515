/*
 * Buffering callback for the local player's MediaPlayer that only logs the reported buffer
 * percentage and changes no activity state.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.util.Log;

class LocalPlayBufferingListener implements OnBufferingUpdateListener {
    final V2LocalPlayActivity activity;

    LocalPlayBufferingListener(V2LocalPlayActivity activity) {
        this.activity = activity;
    }

    public void onBufferingUpdate(MediaPlayer player, int percent) {
        Log.i("info", "onBufferingUpdate,percent=" + percent);
    }
}
