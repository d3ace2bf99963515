/*
 * Self-reposting one-second task that shows the formatted current position and moves the seek bar
 * while video plays. Once playback stops or videoView is null it stops reposting, so it must be
 * posted again to resume.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import com.fenvoza.drugexam.app.util.CoursewarePlayHelper;

/**
 * 播放进度更新任务
 */
class PlaybackProgressUpdater implements Runnable {
    private final V2MediaPlayActivity activity;
    PlaybackProgressUpdater(V2MediaPlayActivity a){ activity=a; }

    @Override
    public void run() {
        try {
            if (activity.videoView != null && activity.videoView.isPlaying()) {
                String currentTime = CoursewarePlayHelper.formatDuration(
                        activity.videoView.getCurrentPosition());
                activity.currentTimeText.setText(String.valueOf(currentTime));
                activity.handler.postDelayed(this, 1000);
                // The seek bar moves only when the video reports a non-zero height, while the time
                // text updates regardless.
                if (activity.videoView.getVideoHeight() != 0)
                    activity.seekBar.setProgress(activity.videoView.getCurrentPosition());
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
