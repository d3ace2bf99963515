/*
 * Starts playback once the player is prepared: a non-positive duration is ignored, and the saved
 * videoPosition is the start point unless it is at or past the end, so 90000 on a 60000 ms video
 * restarts at 0.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;

import cn.dolit.media.player.IMediaPlayer;

/**
 * Prepared监听
 */
class MediaPreparedListener implements IMediaPlayer.OnPreparedListener {
    private final V2MediaPlayActivity activity;
    MediaPreparedListener(V2MediaPlayActivity a) { activity = a; }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (mp.getDuration() <= 0) return;
        activity.onVideoReady();
        if (activity.videoPosition >= mp.getDuration()) activity.videoPosition = 0;
        Log.e("V2MediaPlayerActivity==", "videoTime=:" + activity.videoPosition);
        activity.videoView.seekTo(activity.videoPosition);
        activity.videoView.start();
        // The progress updater first runs one second later and then reposts itself while the video
        // plays.
        activity.handler.postDelayed(activity.progressRunnable, 1000);
    }
}
