/*
 * On a video size change, this posts message 2 to the handler after 500 ms, which refits the video
 * view and closes the loading dialog.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;

class FreePlayMediaVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaVideoSizeListener(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        Log.i("info", "onVideoSizeChanged");
        activity.handler.sendEmptyMessageDelayed(2, 500L);
    }
}
