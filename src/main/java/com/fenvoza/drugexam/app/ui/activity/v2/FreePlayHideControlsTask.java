/*
 * Runnable posted on the activity's handler that hides the head and bottom control bars with
 * slide-out animations, but only while controlsShown is set.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.fenvoza.drugexam.app.R;

class FreePlayHideControlsTask implements Runnable {
    final V2FreePlayMediaPlayerActivity activity;

    FreePlayHideControlsTask(V2FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.controlsShown) {
            activity.animation = AnimationUtils.loadAnimation(activity, R.anim.mediaplayer_hide_bottom_layout);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.bottomLayout.startAnimation(activity.animation);
            activity.animation = AnimationUtils.loadAnimation(activity, R.anim.mediaplayer_hide_head_layout);
            activity.headLayout.setVisibility(View.GONE);
            activity.headLayout.startAnimation(activity.animation);
            // Clears controlsVisible and cancels any further queued run of this task, so showing
            // the controls later has to schedule it again.
            activity.controlsVisible = false;
            activity.handler.removeCallbacks(activity.hideControlsTask);
        }
    }
}
