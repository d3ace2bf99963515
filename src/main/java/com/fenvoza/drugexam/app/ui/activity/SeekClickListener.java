/*
 * Skip button handler that seeks to courseId seconds when courseId is nonzero and playPosition is
 * still before that point. For example, courseId 30 seeks to 30000 ms.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;

class SeekClickListener
    implements android.view.View.OnClickListener {

    SeekClickListener(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.courseId != 0 && activity.playPosition < activity.courseId * 1000) {
            activity.mediaPlayer.seekTo(activity.courseId * 1000);
            activity.seekBar.setProgress(activity.courseId);
        }
    }
}
