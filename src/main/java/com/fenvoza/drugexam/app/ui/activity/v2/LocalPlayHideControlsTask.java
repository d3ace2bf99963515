/*
 * Runnable on the activity's handler that hides the bottom control bar and the head back button
 * with slide-out animations. It acts only in landscape and only while controlsTimerActive is set,
 * so in portrait the controls stay visible.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.fenvoza.drugexam.app.R;

/** Fades out top/bottom control bars in landscape. */
class LocalPlayHideControlsTask implements Runnable {
    final V2LocalPlayActivity activity;

    LocalPlayHideControlsTask(V2LocalPlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (activity.controlsTimerActive) {
                activity.controlAnimation = AnimationUtils.loadAnimation(activity, R.anim.mediaplayer_hide_bottom_layout);
                activity.bottomControlLayout.setVisibility(View.GONE);
                activity.bottomControlLayout.startAnimation(activity.controlAnimation);
                activity.controlAnimation = AnimationUtils.loadAnimation(activity, R.anim.mediaplayer_hide_head_layout);
                activity.headBackButton.setVisibility(View.GONE);
                activity.headBackButton.startAnimation(activity.controlAnimation);
                // Marks the controls hidden and drops any other queued run of this task, so
                // showing them again must schedule a new one.
                activity.controlsVisible = false;
                activity.handler.removeCallbacks(activity.hideControlsTask);
            }
        }
    }
}
