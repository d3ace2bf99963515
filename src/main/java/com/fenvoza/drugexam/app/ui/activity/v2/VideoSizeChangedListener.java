/*
 * On every video size change, posts message 4 to activity.handler after 500 ms; that is the code
 * LocalPlayHandler uses to fit the surface. The new width and height passed in are not used here.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.media.MediaPlayer;
import android.util.Log;

class VideoSizeChangedListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {
    final V2LocalPlayActivity activity;

    VideoSizeChangedListener(V2LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int i, int j) {
        Log.i("info", "onVideoSizeChanged");
        activity.handler.sendEmptyMessageDelayed(4, 500L);
    }
}
