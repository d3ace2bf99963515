/*
 * Scheduled task that, when hideEnabled is set, hides the bottom and head control bars with their
 * slide-out animations and records the hidden state in controlsVisible.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.fenvoza.drugexam.app.R;

class FreePlayMediaHideControlsTask implements Runnable {
    final FreePlayMediaPlayerActivity activity;

    FreePlayMediaHideControlsTask(FreePlayMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.hideEnabled) {
            // The animation field is reused: the bottom animation is started before the field is
            // overwritten with the head one.
            activity.animation = AnimationUtils.loadAnimation(activity, R.anim.mediaplayer_hide_bottom_layout);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.bottomLayout.startAnimation(activity.animation);
            activity.animation = AnimationUtils.loadAnimation(activity, R.anim.mediaplayer_hide_head_layout);
            activity.headLayout.setVisibility(View.GONE);
            activity.headLayout.startAnimation(activity.animation);
            activity.controlsVisible = false;
            // Removing itself drops any further queued runs of this same task.
            activity.handler.removeCallbacks(activity.hideControlsTask);
        }
    }
}
