/*
 * Posted task that hides the player's head and bottom bars with their hide animations, but only
 * while they are shown. It then clears both visibility flags.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.fenvoza.drugexam.app.R;

class HideControlsRunnable
    implements Runnable {

    HideControlsRunnable(MediaPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    final MediaPlayerActivity activity;

    @Override
    public void run() {
        // If the controls are already hidden, nothing happens, so extra posts of this task have no
        // effect.
        if (activity.controlsShown) {
            activity.controlAnimation = AnimationUtils.loadAnimation(activity, R.anim.mediaplayer_hide_bottom_layout);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.bottomLayout.startAnimation(activity.controlAnimation);
            activity.controlAnimation = AnimationUtils.loadAnimation(activity, R.anim.mediaplayer_hide_head_layout);
            activity.headLayout.setVisibility(View.GONE);
            activity.headLayout.startAnimation(activity.controlAnimation);
            activity.controlsShown = false;
            activity.controlsVisible = false;
            // Removing any pending hideControlsTask posts stops a later run from repeating the
            // hide.
            activity.handler.removeCallbacks(activity.hideControlsTask);
        }
    }
}
