/*
 * Click handler that closes the exam-point view, resumes playback if it was paused, and reloads
 * the courseware list for the current video with tab "0".
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;

class LocalPlayClickListener3 implements android.view.View.OnClickListener {
    final V2LocalPlayActivity activity;

    LocalPlayClickListener3(V2LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.examPointViewLayout.setVisibility(View.GONE);
        if (!activity.isPlaying) {
            activity.scheduleHideControls();
            activity.startPlayback();
            // While handouts are showing, hideControlsTask is cancelled so the controls are not
            // hidden.
            if (activity.handoutsLayout.getVisibility() == View.VISIBLE)
                activity.handler.removeCallbacks(activity.hideControlsTask);
        }
        activity.loadCoursewareList(activity.userName, activity.videoInfo
                .getId(), "0", "", "");
    }
}
