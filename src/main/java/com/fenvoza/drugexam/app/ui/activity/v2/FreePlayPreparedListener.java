/*
 * Once the player is prepared, hands the activity's previous playPosition to CoursewarePlayHelper.
 * Then, for media with a positive duration, it seeks to the saved pausedProgress or to 0, starts
 * the video and schedules the progress updater one second later.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.util.Log;

import cn.dolit.media.player.IMediaPlayer;

import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

/** Starts playback and restores seek position once prepared. */
class FreePlayPreparedListener implements IMediaPlayer.OnPreparedListener {
    final V2FreePlayMediaPlayerActivity activity;

    FreePlayPreparedListener(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void onPrepared(IMediaPlayer player) {
        CoursewarePlayHelper.setPlayPosition(activity.playPosition);
        if (player.getDuration() > 0) {
            activity.playPosition = 0;
            // For example, a pausedProgress of 42000 seeks to 42000 ms, while 0 or less starts
            // from the beginning.
            if (activity.pausedProgress > 0) {
                activity.playPosition = activity.pausedProgress;
            }
            Log.e("V2MediaPlayerActivity==", "videoTime=:" + activity.playPosition);
            activity.videoView.seekTo(activity.playPosition);
            activity.videoView.start();
            activity.handler.postDelayed(activity.progressUpdater, 1000);
        }
    }
}
