/*
 * Logs each buffering update from the MediaPlayer under the "info" tag. The int argument is the
 * buffered percentage, so 40 logs onBufferingUpdate,percent=40.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;

class BufferingListener
    implements android.media.MediaPlayer.OnBufferingUpdateListener {

    BufferingListener(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
        Log.i("info", (new StringBuilder("onBufferingUpdate,percent=")).append(String.valueOf(i)).toString());
    }
}
