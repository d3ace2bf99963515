/*
 * Self-reposting runnable that refreshes the playback time and seek bar once a second while the
 * video plays. Any exception is printed rather than rethrown.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

class MediaProgressRunnable implements Runnable {
    final V2FreePlayMediaPlayerActivity activity;

    MediaProgressRunnable(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.videoView != null && activity.videoView.isPlaying()) {
                String duration = CoursewarePlayHelper.formatDuration(activity.videoView.getCurrentPosition());
                activity.playingTimeView.setText(duration + "");
                // The total time reads "00:00:00" until updateDuration fills it in, so the update
                // is retried on each tick until it succeeds.
                if (activity.totalTimeView.getText().equals("00:00:00")) {
                    activity.updateDuration();
                }
                // The repost happens only inside the playing check. Once playback stops the loop
                // ends, and the runnable must be posted again to restart it.
                activity.handler.postDelayed(this, 1000L);
                // The seek bar is left alone while the user drags it, and while the video reports
                // a height of 0.
                if (!activity.isTrackingTouch && activity.videoView.getVideoHeight() != 0) {
                    activity.seekBar.setProgress(activity.videoView.getCurrentPosition());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
