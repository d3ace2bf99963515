/*
 * Dialog handler for leaving without saving; it also stops the progress updater before releasing
 * the player passed in at construction.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;

/** Hides the loading view, releases the player and closes the activity. */
class LocalPlayExitDialogListener implements DialogInterface.OnClickListener {
    final V2LocalPlayActivity activity;

    private final MediaPlayer player;

    LocalPlayExitDialogListener(V2LocalPlayActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.handler.removeCallbacks(activity.progressUpdater);
        // A failing release is only logged, so finish still runs.
        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
