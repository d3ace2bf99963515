/*
 * On each video size change, it logs and posts message 2 to the activity's handler 500 ms later,
 * so the work for that message runs afterwards on the handler's thread.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;

class VideoSizeListener
    implements android.media.MediaPlayer.OnVideoSizeChangedListener {

    VideoSizeListener(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int i, int j) {
        Log.i("info", "onVideoSizeChanged");
        activity.handler.sendEmptyMessageDelayed(2, 500L);
    }
}
