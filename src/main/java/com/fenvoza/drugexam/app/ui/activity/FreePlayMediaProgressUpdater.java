/*
 * Self-rescheduling task that runs once a second while playing. It writes the current position as
 * a clock string, fills in the total time if it still reads zero, and moves the seek bar.
 */
package com.fenvoza.drugexam.app.ui.activity;

import java.util.TimeZone;

import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class FreePlayMediaProgressUpdater implements Runnable {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaProgressUpdater(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.mediaPlayer != null && activity.playing) {
                // The position is shifted by the raw zone offset so the clock formatter shows elapsed time
                String time = CoursewarePlayHelper.formatClock((long) (this.activity.mediaPlayer.getCurrentPosition() - TimeZone.getDefault().getRawOffset()));
                activity.playingTimeView.setText(time);
                if (activity.totalTimeView.getText().equals("00:00:00")) {
                    activity.updateDuration();
                }

                // The task reposts itself only while a player exists and playing is true, so
                // pausing stops the loop and it must be posted again to resume.
                activity.handler.postDelayed(this, 1000L);
                // The seek bar is left alone while the user is dragging it or before the video
                // reports a height.
                if (!activity.trackingTouch && activity.mediaPlayer.getVideoHeight() != 0) {

                    activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
