/*
 * Delayed task that slides the head and bottom control bars out of view, but only in landscape
 * with autoHideEnabled set; in portrait or with auto-hide off it does nothing. It marks
 * controlsVisible false and removes pending progressUpdater callbacks from the handler.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.fenvoza.drugexam.app.R;

class HideControlsRunnable implements Runnable {
    final V2MediaPlayActivity activity;

    HideControlsRunnable(V2MediaPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            if (activity.autoHideEnabled) {
                // controlAnimation is reused: it holds the bottom-bar animation first, then the
                // head-bar one.
                activity.controlAnimation = AnimationUtils.loadAnimation(
                        activity, R.anim.mediaplayer_hide_bottom_layout);
                activity.bottomLayout.setVisibility(View.GONE);
                activity.bottomLayout.startAnimation(activity.controlAnimation);
                activity.controlAnimation = AnimationUtils.loadAnimation(
                        activity, R.anim.mediaplayer_hide_head_layout);
                activity.headLayout.setVisibility(View.GONE);
                activity.headLayout.startAnimation(activity.controlAnimation);
                activity.controlsVisible = false;
                activity.handler.removeCallbacks(activity.progressUpdater);
            }
    }
}
