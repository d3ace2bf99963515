/*
 * Runnable that, while a player exists and isPlaying is set, writes the formatted current position
 * to the time label and advances the seek bar. It reposts itself before the early return, so the
 * chain stops once the player is null or isPlaying is false.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import java.util.TimeZone;

import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

/** Seek bar + clock refresh; rearms itself every second while playing. */
class LocalPlayTimeUpdater implements Runnable {
    final V2LocalPlayActivity activity;

    LocalPlayTimeUpdater(V2LocalPlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            if (activity.mediaPlayer != null && activity.isPlaying) {
                // The default zone's raw offset is subtracted before formatting; with a zero
                // offset, 65000 ms passes through unchanged.
                int position = activity.mediaPlayer.getCurrentPosition()
                        - TimeZone.getDefault().getRawOffset();// 时间校正
                String currentTime = CoursewarePlayHelper.formatClock(position);
                activity.playingTimeText.setText(currentTime);
                activity.handler.postDelayed(this, 1000);

                // The seek bar is left alone while the user is dragging it or while the video
                // reports zero height.
                if (activity.isSeeking || activity.mediaPlayer.getVideoHeight() == 0)
                    return;
                activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
