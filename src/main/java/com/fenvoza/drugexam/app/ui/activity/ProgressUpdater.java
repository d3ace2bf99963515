/*
 * Task that runs once a second while the player exists and playing is true. It shows the current
 * position as a clock, shows or hides the skip button, posts itself again, and moves the seek bar
 * unless the user is dragging it.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

import java.util.TimeZone;

import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class ProgressUpdater
    implements Runnable {

    ProgressUpdater(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public void run() {
        label0:
        {
            try {
                // With no player or playback stopped, the task is not posted again, so something
                // else must post it to restart the updates.
                if (activity.mediaPlayer == null || !activity.playing)
                    break label0;
                // The default zone's raw offset is subtracted before formatting; for UTC+8 that
                // takes 28800000 ms off the position.
                String s = CoursewarePlayHelper.formatClock((long) (activity.mediaPlayer.getCurrentPosition() - TimeZone.getDefault().getRawOffset()));
                activity.playingTimeView.setText(s);
                // The skip button hides once playback reaches courseId seconds.
                if (activity.mediaPlayer.getCurrentPosition() >= activity.courseId * 1000)
                    activity.skipButton.setVisibility(View.GONE);
                else
                    activity.skipButton.setVisibility(View.VISIBLE);
                // The task is posted again before the seek bar is updated, so an exception in that
                // step does not stop the loop.
                activity.handler.postDelayed(this, 1000L);
                if (!activity.seekTracking && activity.mediaPlayer.getVideoHeight() != 0) {
                    // The seek bar moves only once a video height is known.
                    activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return ;
        }
    }
}
